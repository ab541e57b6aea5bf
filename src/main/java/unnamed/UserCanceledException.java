/*
 * Credential-retrieval error with the fixed user-canceled type string and a message supplied by
 * the caller.
 */
package unnamed;

import androidx.credentials.exceptions.GetCredentialException;

public final class UserCanceledException extends GetCredentialException {
    public UserCanceledException(CharSequence charSequence) {
        super("android.credentials.GetCredentialException.TYPE_USER_CANCELED", charSequence);
    }
}
