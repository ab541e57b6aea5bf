/*
 * Pending result created without a client that holds a fixed Status; createFailedResult ignores
 * its argument and returns that stored status.
 */
package unnamed;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.BasePendingResult;

public final class StatusPendingResult extends BasePendingResult {
    public final Status status;

    public StatusPendingResult(final Status status) {
        super(null);
        this.status = status;
    }

    @Override
    public final HasStatus createFailedResult(final Status status) {
        return this.status;
    }
}
