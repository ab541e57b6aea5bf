/*
 * Wraps a DiskLruCache built for one directory with the default cache file system and eviction
 * policy, and forwards close and flush to it. touch marks an existing entry as recently used
 * without reading it.
 */
package unnamed;

import java.io.Closeable;
import java.io.File;
import java.io.Flushable;
import java.security.NoSuchAlgorithmException;

public final class DiskCache implements Closeable, Flushable {
   public final DiskLruCache cache;

   public DiskCache(File directory) {
      CacheFileSystem system = CacheDefaults.fileSystem;
      ZipPath path = TabIndicatorBase.createPath(directory);
      EvictionPolicy policy = EvictionPolicy.DEFAULT;
      this.cache = new DiskLruCache(system, path, policy);
   }

   public final void touch(AuthHeader header) throws NoSuchAlgorithmException {
      DiskLruCache cache = this.cache;
      String key = NumberFormatter.toKey((KeyHolder) header.owner);
      // Holding the cache's lock makes the closed check, lazy initialization, key validation,
      // lookup and use-marking one step. A key with no entry changes nothing.
      synchronized (cache) {
         cache.checkNotClosed();
         cache.initialize();
         DiskLruCache.validateKey(key);
         CacheEntry entry = (CacheEntry) cache.entries.get(key);
         if (entry != null) {
            cache.markUsed(entry);
            // trimNeeded is cleared only while size is within maxSize, so touching an entry never
            // cancels a pending trim for an oversized cache.
            if (cache.size <= cache.maxSize) {
               cache.trimNeeded = false;
            }
            return;
         }
      }
   }

   @Override
   public final void close() {
      this.cache.close();
   }

   @Override
   public final void flush() {
      this.cache.flush();
   }
}
