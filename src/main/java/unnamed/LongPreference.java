/*
 * Reads a long from SharedPreferences on the first get and serves later reads from memory, while
 * set writes through and updates the cache.
 */
package unnamed;

import android.content.SharedPreferences;

import java.util.Objects;

/** A long value in the preferences of a PersistentConfig, read once and then cached. */
public final class LongPreference {
  public final PersistentConfig preferences;
  public final String key;
  public final long defaultValue;
  public long cachedValue;
  public boolean loaded;

  public LongPreference(PersistentConfig preferences, String key, long defaultValue) {
    Objects.requireNonNull(preferences);
    this.preferences = preferences;
    NullChecks.checkNotNull(key);
    this.key = key;
    this.defaultValue = defaultValue;
  }

  public final long get() {
    if (!loaded) {
      loaded = true;
      long defaultValue = this.defaultValue;
      SharedPreferences preferences = this.preferences.getPreferences();
      cachedValue = preferences.getLong(key, defaultValue);
    }

    return cachedValue;
  }

  public final void set(long value) {
    SharedPreferences.Editor editor = preferences.getPreferences().edit();
    editor.putLong(key, value);
    // apply updates the in-memory preferences at once and writes to disk in the background.
    editor.apply();
    // set does not mark loaded, so if get has not run yet the next get rereads storage, which
    // already holds the applied value.
    cachedValue = value;
  }
}
