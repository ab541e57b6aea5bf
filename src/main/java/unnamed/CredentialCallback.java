package unnamed;

import android.util.Log;

import androidx.credentials.CredentialManagerCallback;
import androidx.credentials.exceptions.ClearCredentialException;

/**
 * kind 29: the answer to clearing the stored sign-in credentials on sign-out. Success needs no
 * further step; a failure is logged, the sign-out itself stands.
 */
public final class CredentialCallback implements CredentialManagerCallback<Void, ClearCredentialException> {
    public final int kind;

    public CredentialCallback(int kind) {
        this.kind = kind;
    }

    @Override
    public final void onResult(Void result) {
    }

    @Override
    public final void onError(ClearCredentialException error) {
        Log.w("AccountFragment", "Clearing credential state failed", error);
    }
}
