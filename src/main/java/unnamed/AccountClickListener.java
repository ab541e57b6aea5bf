/*
 * Handles taps on the account screen's buttons, one listener instance per button, by handing the
 * work to SessionManager, a popup menu or Credential Manager. kind is fixed at construction and
 * selects the branch. fragment supplies the sync state, strings, fragment manager and OAuth
 * option. Sign-in is asynchronous: the request is sent from the click and its answer arrives later
 * on the main thread.
 */
package unnamed;

import android.provider.Settings;
import android.util.Log;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.credentials.CredentialManager;
import androidx.credentials.CredentialManagerCallback;
import androidx.credentials.GetCredentialRequest;
import androidx.credentials.GetCredentialResponse;
import androidx.credentials.exceptions.GetCredentialException;

import com.google.android.libraries.identity.googleid.GoogleIdTokenCredential;

import com.obritra.main.AccountFragment;
import com.obritra.platform.AndroidUtils;
import com.obritra.session.SessionManager;

import java.util.ArrayList;

import org.picquantmedia.grafika.R;

/**
 * The buttons of the account screen, by kind: 0 sync now, or cancel while a sync runs; 1 the more
 * menu (sign out, restore purchases, delete account after a confirmation); 2 continue with
 * Google: the Google ID token that Credential Manager returns signs the session in.
 */
public final class AccountClickListener implements View.OnClickListener {
    public final AccountFragment fragment;
    public final int kind;

    public AccountClickListener(AccountFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        AccountFragment fragment = this.fragment;
        switch (kind) {
            case 0:
                // isSyncing makes the same button stop a running sync instead of starting a second
                // one.
                if (fragment.isSyncing) {
                    SessionManager.instance.cancelSync();
                } else {
                    SessionManager.instance.manualSync();
                }
                return;
            case 1: {
                ArrayList<ChoiceOption> options = new ArrayList<>();
                options.add(new ChoiceOption(() -> {
                    // Sign out first clears the fragment's stored credential state, then signs the
                    // session out.
                    AccountFragment.clearCredentialState(fragment);
                    SessionManager.instance.signOut();
                }, fragment.getString(R.string.sign_out), 0, true));
                // Restore purchases opens its dialog. BillingHelper reports restore results to
                // listeners of this dialog type.
                options.add(new ChoiceOption(() -> new RestorePurchasesDialogFragment().show(fragment.getParentFragmentManager(), null),
                        fragment.getString(R.string.restore_purchases), 0, true));
                options.add(new ChoiceOption(() -> {
                    // Delete account only asks for confirmation here. The deletion itself is left
                    // to the positive button's DialogActionListener, and the negative button just
                    // dismisses the dialog.
                    AlertDialogBuilder builder = new AlertDialogBuilder(view.getContext());
                    builder.params.title = fragment.getText(R.string.delete_account);
                    builder.params.message = fragment.getText(R.string.message_delete_account);
                    builder.setPositiveButton(R.string.delete, new DialogActionListener(0, fragment));
                    builder.setNegativeAction((dialog, which) -> dialog.dismiss());
                    builder.create().show();
                }, fragment.getString(R.string.delete_account), 1, true));
                AndroidUtils.showPopupMenuWithItems(view, options);
                return;
            }
            case 2: {
                GetCredentialRequest request = new GetCredentialRequest.Builder()
                        .addCredentialOption(fragment.oauthClient.build()).build();
                // The null cancellation signal means the request cannot be cancelled from here.
                // The main executor makes the callback run on the UI thread.
                CredentialManager.create(view.getContext()).getCredentialAsync(view.getContext(), request, null,
                        ContextCompat.getMainExecutor(view.getContext()),
                        new CredentialManagerCallback<GetCredentialResponse, GetCredentialException>() {
                            @Override
                            public void onResult(GetCredentialResponse response) {
                                String token = GoogleIdTokenCredential.createFrom(response.getCredential().getData()).getIdToken();
                                // The session is signed in with the Google ID token together with
                                // the device's ANDROID_ID.
                                SessionManager.instance.signIn(token, Settings.Secure.getString(
                                        view.getContext().getContentResolver(), Settings.Secure.ANDROID_ID));
                            }

                            @Override
                            public void onError(GetCredentialException error) {
                                // Any failure, including the user dismissing the account picker,
                                // is only logged, and the screen is left as it was.
                                Log.w("AccountFragment", "Sign-in with Google failed", error);
                            }
                        });
                return;
            }
        }
    }
}
