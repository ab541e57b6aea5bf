/*
 * Pairs a MessageDigest with its own HashBuffer, created with the object, and returns that buffer
 * as the hash state.
 */
package unnamed;

import java.security.MessageDigest;

public final class HashSink implements Hasher {
  public final MessageDigest digest;
  public final HashBuffer buffer = new HashBuffer();

  public HashSink(MessageDigest messageDigest) {
    this.digest = messageDigest;
  }

  @Override
  public final HashBuffer getHashState() {
    return this.buffer;
  }
}
