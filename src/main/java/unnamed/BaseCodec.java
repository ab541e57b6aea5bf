/*
 * Abstract codec base; both constructors pass zero to the superclass, whatever argument is given.
 */
package unnamed;

public abstract class BaseCodec extends AbstractCodec {
    public BaseCodec() {
        super(0);
    }

    public BaseCodec(int i) {
        super(0);
    }
}
