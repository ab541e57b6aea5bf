package unnamed;

import java.util.HashMap;

/** The ads SDK's shared state: its flag values. */
public final class SdkContainer {
    public static final SdkContainer instance = new SdkContainer();
    public final HashMap flags = new HashMap();
}
