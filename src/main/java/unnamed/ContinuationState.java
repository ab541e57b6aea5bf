/*
 * Holds a suspended call's result and label; runStep stores the result, sets the label's top bit,
 * re-enters CollectionHelper.collect with itself and returns the suspend marker.
 */
package unnamed;

public final class ContinuationState extends BaseContinuation {
	public Object result;
	public int label;

	public ContinuationState(ContinuationBase completion) {
		super(completion);
	}

	@Override
	public final Object runStep(Object result) {
		this.result = result;
		this.label |= Integer.MIN_VALUE;
		CollectionHelper.collect(null, this);
		return SuspendMarker.COROUTINE_SUSPENDED;
	}
}
