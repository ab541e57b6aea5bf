/*
 * Contract for creating a ViewLoader from a context, a string and load options.
 */
package unnamed;

import android.content.Context;

public interface ViewLoaderFactory {
    ViewLoader createLoader(Context context, String str, ViewLoadOptions options);
}
