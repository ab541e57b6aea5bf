/*
 * Shows a dialog that asks to restore purchases, waits on the billing request and then on a
 * session refresh, and reports the outcome. mode runs through 0 (prompt), 1 (billing request
 * running), 2 (session refresh after a successful restore) and 3 (result shown), and resultCode
 * picks the result message. Billing and session callbacks drive these moves; they are added in
 * onStart and removed in onStop. onStart also replays the current sync state and billing result,
 * so events missed while stopped still apply. mode, requestId and resultCode survive recreation
 * through the saved-state Bundle.
 */
package unnamed;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.obritra.billing.BillingHelper;
import com.obritra.session.SessionManager;

import org.picquantmedia.grafika.R;

public final class RestorePurchasesDialogFragment extends AppDialogFragment implements AccessGated, SessionStateListener {
    private static final int INITIAL = 0;

    private static final int RESULT_OK = 1;

    private static final int STATE_COMPLETE = 3;

    public TextView messageView;
    public CircularProgressIndicator progressIndicator;
    public int mode = INITIAL;
    /**
     * Identifies the billing request this dialog waits for; 0 means none, and checkPendingResult
     * then does nothing.
     */
    public long requestId;
    /**
     * 1 shows the success text, 2 the nothing-to-restore text, and any other value, such as 0 or
     * 5, the generic error text.
     */
    public int resultCode = 0;

    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putInt("mode", mode);
        outState.putLong("request_id", requestId);
        outState.putInt("result", resultCode);
        super.onSaveInstanceState(outState);
    }

    public void updateViews() {
        // Views exist only after onCreateDialog, so earlier callbacks just update the fields.
        if (messageView == null || progressIndicator == null) {
            return;
        }

        AlertDialog host = null;
        Dialog Dialog = getDialog();
        if (Dialog instanceof AlertDialog) {
            host = (AlertDialog) Dialog;
        }

        // Modes 1 and 2 both show the spinner; 3 shows the result text and 0 the prompt.
        boolean progress = mode == 1 ||
                mode == 2;

        progressIndicator.setVisibility(progress ? View.VISIBLE : View.GONE);

        if (mode == INITIAL) {
            messageView.setVisibility(View.VISIBLE);
            messageView.setText(R.string.restore_purchases_text);
        } else {
            if (progress) {
                messageView.setVisibility(View.GONE);
            } else {
                messageView.setVisibility(View.VISIBLE);
                messageView.setText(resultCode == RESULT_OK ? R.string.successfully_restored :
                        resultCode == 2 ? R.string.restore_nothing : R.string.something_wrong);
            }
        }

        if (host != null) {
            Button positiveButton = host.getButton(DialogInterface.BUTTON_POSITIVE);
            Button negativeButton = host.getButton(DialogInterface.BUTTON_NEGATIVE);
            // The positive button is hidden while waiting and the negative one only once complete;
            // when complete, the positive button reads OK instead of Restore.
            positiveButton.setVisibility(progress ? View.GONE : View.VISIBLE);
            negativeButton.setVisibility(mode == STATE_COMPLETE ? View.GONE : View.VISIBLE);
            positiveButton.setText(mode == STATE_COMPLETE ? R.string.ok : R.string.restore);
        }
    }

    @Override
    public void onStart() {
        // Buttons are wired after super.onStart, which shows the dialog; AlertDialog.getButton
        // returns null before that.
        super.onStart();
        AlertDialog host = null;
        Dialog Dialog = getDialog();
        if (Dialog instanceof AlertDialog) {
            host = (AlertDialog) Dialog;
        }
        if (host != null) {
            // Setting listeners on the buttons themselves replaces the dialog's default handling,
            // so a click no longer dismisses it automatically.
            host.setCanceledOnTouchOutside(false);
            host.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(new SessionClickListener(this, 0));
            host.getButton(DialogInterface.BUTTON_NEGATIVE).setOnClickListener(new SessionClickListener(this, 1));
        }

        BillingHelper.INSTANCE.addListener(this);
        SessionManager.instance.sessionListeners.add(this);
        // Replays the current sync state and the billing result in case they changed while
        // stopped, then refreshes the views once.
        onSessionStateChanged(SessionManager.getSyncState());
        checkPendingResult();
        updateViews();
    }

    @Override
    public void onStop() {
        BillingHelper.INSTANCE.removeListener(this);
        SessionManager.instance.sessionListeners.remove(this);
        super.onStop();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            // Restored before the views are built, so updateViews in onStart sees the saved state;
            // missing keys fall back to the prompt, no request and result 0.
            mode = savedInstanceState.getInt("mode", INITIAL);
            requestId = savedInstanceState.getLong("request_id", 0L);
            resultCode = savedInstanceState.getInt("result", 0);
        }

        View view = getLayoutInflater().inflate(R.layout.dialog_restore_purchases, null);
        messageView = view.findViewById(R.id.message);
        progressIndicator = view.findViewById(R.id.progress);

        AlertDialogBuilder builder = new AlertDialogBuilder(requireContext());
        DialogParams params = builder.params;
        params.title = params.context.getText(R.string.restore_purchases);
        params.view = view;
        builder.setPositiveButton(R.string.restore, null);
        builder.setNegativeButton(null);
        return builder.create();
    }

    /** Told by BillingHelper when a restore request ends. */
    public void onRestoreResult(long requestId, int result) {
        // Results for other request ids, or arriving outside mode 1, are ignored.
        if (mode == 1 && this.requestId == requestId) {
            if (result == RESULT_OK) {
                mode = 2;
                resultCode = result;
                updateViews();
                // A successful restore waits in mode 2 until the refreshed session reports its
                // sync state.
                SessionManager.instance.refresh();
            } else {
                mode = STATE_COMPLETE;
                resultCode = result;
                updateViews();
            }
        }
    }

    @Override
    public void onSessionStateChanged(int syncState) {
        // Acts only while waiting on the refresh; sync states other than 0, 1 and 3 leave the
        // dialog waiting.
        if (mode == 2) {
            if (syncState == 0) {
                mode = STATE_COMPLETE;
                resultCode = RESULT_OK;
                updateViews();
            } else if (syncState == 3 ||
                    syncState == 1) {
                mode = STATE_COMPLETE;
                // Sync states 1 and 3 end with result 5, which updateViews shows as the generic
                // error.
                resultCode = 5;
                updateViews();
            }
        }
    }

    public void checkPendingResult() {
        if (mode == 1 && requestId != 0L) {
            BillingHelper billingHelper = BillingHelper.INSTANCE;
            int result = 0;
            // -1 marks a request still in flight. Example: requestId 42 equal to pendingRequestId
            // keeps waiting; 42 equal to lastRequestId with lastResultCode 1 moves to mode 2.
            if (requestId != 0L && requestId == billingHelper.pendingRequestId) {
                result = -1;
            } else if (requestId != 0L) {
                if (requestId == billingHelper.lastRequestId) {
                    result = billingHelper.lastResultCode;
                }
            } else {
                result = 0;
            }

            if (result == -1) {
                return;
            } else if (result == RESULT_OK) {
                mode = 2;
                resultCode = result;
                updateViews();
                SessionManager.instance.refresh();
            } else {
                // A request id matching neither field leaves result 0, which ends in mode 3 with
                // the error text.
                mode = STATE_COMPLETE;
                resultCode = result;
                updateViews();
            }
        }
    }

    @Override
    public void onBillingStateChanged() {
        // Rechecks the waited-for request on every billing state change.
        checkPendingResult();
    }
}
