/*
 * A value object for one presentation timestamp in microseconds. Equality, the hash code and the
 * text form all depend only on that timestamp.
 */
package unnamed;

public final class ThumbnailMetadata implements cz3 {

  public final long presentationTimeUs;

  public ThumbnailMetadata(long presentationTimeUs) {
    this.presentationTimeUs = presentationTimeUs;
  }

  @Override
  public final boolean equals(Object other) {
    if (this == other) {
      return true;
    }
    if (other == null || ThumbnailMetadata.class != other.getClass()) {
      return false;
    }
    ThumbnailMetadata otherMetadata = (ThumbnailMetadata) other;
    return presentationTimeUs == otherMetadata.presentationTimeUs;
  }

  @Override
  public final int hashCode() {
    // Equal timestamps give equal hashes, because only the timestamp feeds in.
    return 527 + Long.hashCode(presentationTimeUs);
  }

  @Override
  public final String toString() {
    return "ThumbnailMetadata: presentationTimeUs=" + presentationTimeUs;
  }
}
