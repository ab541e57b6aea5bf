/*
 * Handles the buttons of the restore-purchases dialog. Type 0 starts a restore in mode 0 or closes
 * the dialog in mode 3, and any other type closes the dialog. Starting a restore moves the dialog
 * to mode 1 and reuses a pending billing request or opens a new one. If no request id comes back,
 * the dialog switches to mode 3 with result code 4.
 */
package unnamed;

import android.view.View;

import com.obritra.billing.BillingHelper;
import com.obritra.session.SessionManager;

public final class SessionClickListener implements View.OnClickListener {
    public final int type;
    public final RestorePurchasesDialogFragment owner;

    public SessionClickListener(RestorePurchasesDialogFragment owner, int type) {
        this.type = type;
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        int type = this.type;
        RestorePurchasesDialogFragment owner = this.owner;
        switch (type) {
            case 0:
                int m = owner.mode;
                if (m == 0) {
                    owner.mode = 1;
                    owner.resultCode = -1;
                    owner.updateViews();

                    long id = 0;
                    // A request id is obtained only when the sync state is 0 and an account id
                    // exists. Otherwise id stays 0, and the dialog fails with result code 4.
                    if (SessionManager.getSyncState() == 0 && SessionManager.getAccountId() != null) {
                        BillingHelper bh = BillingHelper.INSTANCE;
                        // Start a new restore request only when none is pending
                        if (bh.pendingRequestId == 0) {
                            // Example: lastUpdateTime 7 becomes 8 and the new pending id is 8, so
                            // from a non-negative start each new id is nonzero and greater than
                            // the last.
                            bh.lastUpdateTime++;
                            bh.pendingRequestId = bh.lastUpdateTime;
                            bh.lastRequestId = 0;
                            bh.lastResultCode = 0;
                            bh.refreshSnapshot(3);
                        }
                        id = bh.pendingRequestId;
                    }
                    owner.requestId = id;
                    if (id == 0) {
                        owner.mode = 3;
                        owner.resultCode = 4;
                        owner.updateViews();
                    }
                } else if (m == 3) {
                    owner.dismissInternal(false, false);
                }
                break;
            default:
                owner.dismissInternal(false, false);
                break;
        }
    }
}
