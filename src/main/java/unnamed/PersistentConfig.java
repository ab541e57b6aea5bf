/*
 * Subclasses supply loading, the SharedPreferences store and the int-keyed trigger URI table,
 * while the public fields hold state shared with them; BundlePref writes a Bundle into a
 * preference.
 */
package unnamed;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.SparseArray;

/** The measurement service's stored settings. */
public abstract class PersistentConfig {
    public boolean initialized;
    public ConfigKeyPair keyPair;
    public Object appContext;
    public BundlePref triggerUrisPref;

    public abstract void load();

    public abstract SharedPreferences getPreferences();

    public abstract SparseArray readTriggerUris();

    public interface BundlePref {
        void put(Bundle bundle);
    }
}
