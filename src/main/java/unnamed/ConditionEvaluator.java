/*
 * Checks whether the item at a given index is visible and enabled, stores that answer in the bound
 * ConditionResult and also returns it boxed.
 */
package unnamed;

public final class ConditionEvaluator extends FunctionReferenceBase implements ExtraFieldCallback {
    public ConditionEvaluator(int i, Object obj, Class cls, String str, String str2, int i2, int i3) {
        super(i, obj, cls, str, str2, i2, i3);
    }

    @Override
    public final Object invoke(Object p0, Object p1) {
        IndexedItems items = (IndexedItems) p0;
        int intValue = ((Number) p1).intValue();
        ConditionResult result = (ConditionResult) this.receiver;
        // Short-circuiting means getItem is only called for indexes that aren't hidden.
        boolean matches = !items.isHidden(intValue) && items.getItem(intValue).isEnabled();
        result.value = matches;
        return Boolean.valueOf(matches);
    }
}
