package unnamed;

public final class UserCanceledException extends Event2 {
    public UserCanceledException(CharSequence charSequence) {
        super(charSequence, "android.credentials.GetCredentialException.TYPE_USER_CANCELED");
    }
}
