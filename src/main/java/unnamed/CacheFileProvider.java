/*
 * Contract for anything that can supply a cache file.
 */
package unnamed;

import java.io.File;

public interface CacheFileProvider {
    File getCacheFile();
}
