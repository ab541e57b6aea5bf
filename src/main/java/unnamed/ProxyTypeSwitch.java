/*
 * Maps java.net.Proxy.Type ordinals to switch case numbers: DIRECT to 1, HTTP to 2, and any other
 * type stays 0. Each NoSuchFieldError catch leaves that slot at 0 if the constant is missing.
 */
package unnamed;

import java.net.Proxy;

public abstract class ProxyTypeSwitch {
    public static final int[] $SwitchMap$java$net$Proxy$Type;

    static {
        int[] map = new int[Proxy.Type.values().length];
        try {
            map[Proxy.Type.DIRECT.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            map[Proxy.Type.HTTP.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$java$net$Proxy$Type = map;
    }
}
