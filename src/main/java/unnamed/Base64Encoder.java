package unnamed;

import android.content.Context;

public final class Base64Encoder {
    public final int kind;

    public Base64Encoder(int kind) {
        this.kind = kind;
    }

    /**
     * The ad request as the ad service takes it. The request here carries no fields for the
     * context's details to join, so it goes as it is.
     */
    public static AdRequestData build(Context context, AdRequestData request) {
        return request;
    }
}
