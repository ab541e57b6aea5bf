package unnamed;

import java.util.ArrayList;

/** Defines the measurement flags and keeps the list of those defined. */
public final class FlagRegistry {
    public static final FlagRegistry INSTANCE = new FlagRegistry();

    public final ArrayList<Flag> flags = new ArrayList<>();

    public final synchronized Flag defineBoolean(String key, boolean defaultValue) {
        Flag flag = new Flag(key, Boolean.valueOf(defaultValue));
        flags.add(flag);
        return flag;
    }
}
