package unnamed;

public final class Base64Encoder {
    public final int kind;

    public Base64Encoder(int kind) {
        this.kind = kind;
    }
}
