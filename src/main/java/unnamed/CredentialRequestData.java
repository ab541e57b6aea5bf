package unnamed;

import android.os.Bundle;

import androidx.credentials.Credential;

/**
 * A credential read back from its bundle. Kind 2 is a public key credential (value is the
 * authentication response JSON), 1 a password credential (value is the password) and 0 a digital
 * credential (value is the request JSON).
 */
public final class CredentialRequestData extends Credential {
    public final String value;

    public CredentialRequestData(String value, Bundle data, int kind) {
        super(kind == 2 ? "androidx.credentials.TYPE_PUBLIC_KEY_CREDENTIAL"
                : kind == 1 ? "android.credentials.TYPE_PASSWORD_CREDENTIAL"
                : "androidx.credentials.TYPE_DIGITAL_CREDENTIAL", data);
        this.value = value;
    }

    public CredentialRequestData(String type, Bundle data) {
        super(type, data);
        this.value = null;
    }
}
