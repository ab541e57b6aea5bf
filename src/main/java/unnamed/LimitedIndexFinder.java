/*
 * Splits input into 4000-character chunks with zero-width separators. From 0 in a 9000-character
 * input, the starts are 4000, then 8000, then -1, which means no further split.
 */
package unnamed;

public final class LimitedIndexFinder extends SplitIterator {
    @Override
    public final int findSeparatorStart(int i) {
        int i2 = i + 4000;
        return i2 < this.input.length() ? i2 : -1;
    }

    @Override
    public final int findSeparatorEnd(int i) {
        return i;
    }

    public LimitedIndexFinder(LoadRequest loadRequest, CharSequence charSequence) {
        super(loadRequest, charSequence);
    }
}
