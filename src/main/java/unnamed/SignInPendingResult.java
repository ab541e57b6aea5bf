/*
 * Pending result for a sign-in service call whose mode picks which remote call is made. doExecute
 * sends a Binder transaction to the client's service, carrying a callbacks object built for that
 * mode followed by the client's GoogleSignInOptions. Failed results are the Status itself.
 */
package unnamed;

import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.BasePendingResult;

public final class SignInPendingResult extends BasePendingResult {
    public final int mode;

    public SignInPendingResult(ResultDispatcher resultDispatcher, int mode) {
        super(resultDispatcher);
        this.mode = mode;
        Checks.checkNotNull(resultDispatcher, "GoogleApiClient must not be null");
        Checks.checkNotNull(AuthApis.signIn, "Api must not be null");
    }

    @Override
    public final HasStatus createFailedResult(Status status) {
        int mode = this.mode;
        return status;
    }

    public final void setFailedResult(Status status) {
        // Only non-success statuses are accepted; a success status fails the argument check before
        // any result is set.
        Checks.checkArgument("Failed result must not be success", !status.isSuccess());
        setResult(createFailedResult(status));
    }

    public final void doExecute(Client client) throws RemoteException {
        // Mode 0 sends code 102 with mode-0 callbacks; every other mode sends 103 with mode-1
        // callbacks.
        switch (this.mode) {
            case 0: {
                SignInClientImpl signInClient = (SignInClientImpl) client;
                ServiceProxy service = (SignInService) signInClient.getService();
                SignInCallbacks callbacks = new SignInCallbacks(this, 0);
                GoogleSignInOptions options = signInClient.signInOptions;
                Parcel parcel = service.obtainParcel();
                int marker = ParcelHelper.marker;
                // The callbacks binder is written before the options, the order in which the
                // receiving service reads them.
                parcel.writeStrongBinder(callbacks);
                ParcelHelper.writeParcelable(parcel, options);
                service.transact(parcel, 102);
                return;
            }
            default: {
                SignInClientImpl signInClient = (SignInClientImpl) client;
                ServiceProxy service = (SignInService) signInClient.getService();
                SignInCallbacks callbacks = new SignInCallbacks(this, 1);
                GoogleSignInOptions options = signInClient.signInOptions;
                Parcel parcel = service.obtainParcel();
                int marker = ParcelHelper.marker;
                parcel.writeStrongBinder(callbacks);
                ParcelHelper.writeParcelable(parcel, options);
                service.transact(parcel, 103);
                return;
            }
        }
    }
}
