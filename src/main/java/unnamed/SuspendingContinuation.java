package unnamed;

import java.io.Serializable;
import java.util.Iterator;

public final class SuspendingContinuation
        extends BaseContinuation
{
    public Serializable L$0;

    public Iterator L$1;

    /**
     * The value this continuation was last resumed with.
     */
    public Object $result;

    public int label;

    public SuspendingContinuation(
            CoroutineContinuation container
    ) {
        super(container);
    }

    /**
     * Stores the resume value, marks the call as resumed and re-enters the
     * suspending function.
     *
     * @param $result the value of the last suspension point.
     */
    @Override
    public final Object invokeSuspend(
        Object $result
    ) {
        this.$result = $result;
        // Setting the sign bit flags this call as a resume for the re-entered function; the OR
        // leaves the lower bits of label unchanged.
        label |= 0x80000000;
        return SerialErrors.run(null, null, this);
    }
}
