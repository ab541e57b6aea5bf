/*
 * Keeps one boolean preference in memory: the first get reads SharedPreferences with the default
 * value, later gets return the copy, and set writes through apply, which persists asynchronously,
 * while updating the copy.
 */
package unnamed;

import android.content.SharedPreferences;

public final class CachedBooleanPref {
    public final PersistentConfig preferenceStore;
    public final String key;
    public final boolean defaultValue;

    public boolean cached;
    public boolean cachedValue;

    public CachedBooleanPref(final PersistentConfig preferenceStore, final String s, final boolean defaultValue) {
        this.preferenceStore = preferenceStore;
        NullChecks.checkNotEmpty(s);
        this.key = s;
        this.defaultValue = defaultValue;
    }

    public final boolean get() {
        if (!this.cached) {
            this.cached = true;
            this.cachedValue = this.preferenceStore.getPreferences().getBoolean(this.key, this.defaultValue);
        }
        return this.cachedValue;
    }

    public final void set(final boolean b) {
        final SharedPreferences.Editor edit = this.preferenceStore.getPreferences().edit();
        edit.putBoolean(this.key, b);
        edit.apply();
        // set does not mark the value as cached, so a later first get still reads the store, which
        // already holds the applied value in memory.
        this.cachedValue = b;
    }
}
