/*
 * Storage keyed by ui1 values: resolve a key's file, or write an r77 under it.
 */
package unnamed;

import java.io.File;

public interface FileStorage {
  File getFile(ui1 key);

  void write(ui1 key, r77 value);
}
