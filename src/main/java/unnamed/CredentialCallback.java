package unnamed;

public final class CredentialCallback {
    public final int kind;

    public CredentialCallback(int kind) {
        this.kind = kind;
    }
}
