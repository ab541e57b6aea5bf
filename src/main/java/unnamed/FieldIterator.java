/*
 * Iterator over entries from an ElementIterator. In mode 1 it yields each entry's value instead of
 * whatever the base next returns.
 */
package unnamed;

public final class FieldIterator extends BaseEntryIterator {
    public final int mode;

    public FieldIterator(ElementIterator iterator, int i) {
        super(iterator);
        this.mode = i;
    }

    @Override
    public Object next() {
        switch (this.mode) {
            case 1:
                return nextEntry().value;
            default:
                return super.next();
        }
    }
}
