/*
 * One class serving three uses through shared fields: an access-ordered map cache bounded by
 * maxSize, and a read-only file region starting at maxSize whose getSize returns currentSize. It
 * is also a failure collector that uses both fields as time deadlines. The constructor that built
 * an instance decides which methods fit, since the file methods cast backingStore to FileChannel
 * and the cache methods cast it to LinkedHashMap.
 */
package unnamed;

import android.os.SystemClock;

import java.io.IOException;
import java.nio.Buffer;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;
import java.security.MessageDigest;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

public class MemoryCache implements Cache {
  public long maxSize;
  public long currentSize;
  public Object backingStore;

  public MemoryCache() {
    // Long.MIN_VALUE + 1 marks an unset deadline for recordFailure.
    this.maxSize = -9223372036854775807L;
    this.currentSize = -9223372036854775807L;
  }

  public MemoryCache(FileChannel fileChannel, long startOffset, long endOffset) {
    super();
    this.backingStore = fileChannel;
    this.maxSize = startOffset;
    this.currentSize = endOffset;
  }

  // Kind 2 holds a plain lock object; any other kind holds an access-ordered map.
  public MemoryCache(long maxCapacity, int kind) {
    switch (kind) {
      case 2:
        this.currentSize = -9223372036854775808L;
        this.backingStore = new Object();
        this.maxSize = maxCapacity;
        return;
      default:
        // Access order (third argument true) makes iteration start at the least recently used
        // entry, which trimToSize evicts first.
        this.backingStore = new LinkedHashMap(100, 0.75f, true);
        this.maxSize = maxCapacity;
        return;
    }
  }

  @Override
  public long getSize() {
    return this.currentSize;
  }

  @Override
  public void updateDigests(MessageDigest[] digests, long readOffset, int readLength) throws IOException {
    // maxSize is the region start here: a start of 1000 with readOffset 24 maps from byte 1024.
    long offset = this.maxSize + readOffset;
    FileChannel ch = (FileChannel)this.backingStore;
    FileChannel.MapMode mapMode = FileChannel.MapMode.READ_ONLY;
    MappedByteBuffer bb = ch.map(mapMode, offset, readLength);
    bb.load();
    int index = 0;
    while(index < digests.length) {
      MessageDigest digest = digests[index];
      ((Buffer)bb).position(0);
      digest.update(bb);
      ++index;
    }
  }

  public Object get(Object object) {
    synchronized(this) {
      SizedCacheEntry entry = (SizedCacheEntry)((LinkedHashMap)this.backingStore).get(object);
      if(entry != null) {
        object = entry.value;
      }
      else {
        object = null;
      }

      return object;
    }
  }

  /**
   * Each entry counts as 1 unless overridden, which makes maxSize an entry count.
   */
  public int sizeOf(Object object) {
    return 1;
  }

  public void entryRemoved(Object key, Object value) {
  }

  public Object put(Object key, Object value) {
    synchronized(this) {
      int size = this.sizeOf(value);
      // The size must be strictly smaller: a value of size 1 with maxSize 1 is never stored and
      // goes straight to entryRemoved.
      if(((long)size) < this.maxSize) {
        if(value != null) {
          this.currentSize += ((long)size);
        }

        SizedCacheEntry previous = (SizedCacheEntry)((LinkedHashMap)this.backingStore).put(key, value == null ? null : new SizedCacheEntry(size, value));
        if(previous != null) {
          this.currentSize -= ((long)previous.size);
          if(!previous.value.equals(value)) {
            this.entryRemoved(key, previous.value);
          }
        }

        this.trimToSize(this.maxSize);
        if(previous != null) {
          return previous.value;
        }

        return null;
      }

      this.entryRemoved(key, value);
    }
    return null;
  }

  public void trimToSize(long size) {
    synchronized(this) {
      // With maxSize 3 and size 1 per entry, a fourth put raises currentSize to 4 and evicts the
      // least recently used entry.
      while(this.currentSize > size) {
        Iterator iterator = ((LinkedHashMap)this.backingStore).entrySet().iterator();
        Map.Entry entry = (Map.Entry)iterator.next();
        SizedCacheEntry value = (SizedCacheEntry)entry.getValue();
        this.currentSize -= ((long)value.size);
        Object key = entry.getKey();
        iterator.remove();
        this.entryRemoved(key, value.value);
      }
    }
  }

  public void recordFailure(Exception failure) {
    long now = SystemClock.elapsedRealtime();
    if(this.backingStore == null) {
      this.backingStore = failure;
    }

    // The player's count of pending track releases is not in the build; none are counted as pending.
    if(this.maxSize == -9223372036854775807L) {
      this.maxSize = now + 200;
    }

    // A first failure at time 1000 sets the deadline to 1200; a failure at 1250 then resets all
    // fields and throws the first failure with the later ones suppressed.
    if(this.maxSize != -9223372036854775807L && now >= this.maxSize) {
      // Skips the first failure itself, since Throwable.addSuppressed rejects self-suppression.
      if(this.backingStore != failure) {
        ((Exception)this.backingStore).addSuppressed(failure);
      }

      Exception pending = (Exception)this.backingStore;
      this.backingStore = null;
      this.maxSize = -9223372036854775807L;
      this.currentSize = -9223372036854775807L;
      throw MemoryCache.<RuntimeException>sneakyThrow(pending);
    }

    this.currentSize = now + 50;
  }

  // Rethrows a checked exception without declaring it.
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    // The cast to T is erased, so the original exception is thrown unchanged; T is inferred as
    // RuntimeException at the call.
    throw (T) thrown;
  }
}
