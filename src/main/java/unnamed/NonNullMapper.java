/*
 * Identity mapper that returns its input after passing it to EditorUtils.checkNotNull.
 */
package unnamed;

public final class NonNullMapper extends ValueMapper {
    @Override
    public final Object map(final Object input) {
        EditorUtils.checkNotNull(input);
        return input;
    }

    public NonNullMapper(ContinuationBase context) {
        super(context);
    }
}
