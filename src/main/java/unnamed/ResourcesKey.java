/*
 * Pairs a Resources object with an optional theme for use as a map key. Two keys are equal when
 * their resources are equal and their themes are both null or equal.
 */
package unnamed;

import android.content.res.Resources;

import java.util.Objects;

/** Resources and theme, the key of ColorStateListCache. */
public final class ResourcesKey {
    public final Resources resources;
    public final Resources.Theme theme;

    public ResourcesKey(Resources resources, Resources.Theme theme) {
        this.resources = resources;
        this.theme = theme;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        ResourcesKey other = (ResourcesKey) obj;
        // resources must not be null, because it is dereferenced directly here; theme may be null.
        return resources.equals(other.resources) && Objects.equals(theme, other.theme);
    }

    @Override
    public int hashCode() {
        return Objects.hash(resources, theme);
    }
}
