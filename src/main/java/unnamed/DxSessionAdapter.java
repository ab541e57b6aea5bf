/*
 * Concrete SessionAdapter whose only work is handing its ByteWriter to the parent constructor.
 */
package unnamed;

public final class DxSessionAdapter extends SessionAdapter {
    public DxSessionAdapter(ByteWriter byteWriter) {
        super(byteWriter);
    }
}
