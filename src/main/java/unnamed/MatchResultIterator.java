/*
 * Adds no behaviour; its constructor passes the character sequence and string straight to
 * BaseError.
 */
package unnamed;

public final class MatchResultIterator extends BaseError
{
    public MatchResultIterator(final CharSequence charSequence, final String s) {
        super(charSequence, s);
    }
}
