package unnamed;

import java.util.HashMap;

/**
 * Static helpers.
 */
public final class ArrayGrowth {
    /**
     * Puts the landscape and the portrait label of one paper size under their two keys.
     */
    public static void putTemplatePair(int landscapeRes, HashMap map, String landscapeKey, int portraitRes, String portraitKey) {
        map.put(landscapeKey, Integer.valueOf(landscapeRes));
        map.put(portraitKey, Integer.valueOf(portraitRes));
    }
}
