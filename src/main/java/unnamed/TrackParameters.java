/*
 * Holds immutable track-selection settings: seven boolean flags, per-renderer override maps and
 * disabled-renderer keys, on top of the base class fields. The constructor copies the flags from a
 * builder and keeps the builder's SparseArray and SparseBooleanArray references as they are.
 * DEFAULT comes from an untouched TrackParametersBuilder. equals checks the base fields, then each
 * flag, then the disabled-renderer keys, then the override maps entry by entry. hashCode uses the
 * base hash and the flags only.
 */
package unnamed;

import android.util.SparseArray;
import android.util.SparseBooleanArray;

import java.util.Map;
import java.util.Objects;
import java.util.Set;

public final class TrackParameters extends TrackParametersBase {

  public static final TrackParameters DEFAULT;

  public final boolean allowAudioMixedChannelCounts;
  public final boolean allowAudioMixedSampleRates;
  public final boolean allowAudioMixedMimeTypes;

  public final boolean allowVideoNonSeamlessAdaptation;

  public final boolean allowMixedMimeTypes;

  public final boolean forceHighestBitrate;

  public final boolean forceLowestBitrate;

  /**
   * Maps a renderer key to a Map of overrides, as the casts in equals require.
   */
  public final SparseArray trackOverrides;
  public final SparseBooleanArray disabledRenderers;

  static {
    TrackParametersBuilder builder = new TrackParametersBuilder();
    DEFAULT = new TrackParameters(builder);
    Integer.toString(1000, 36);
    Integer.toString(1001, 36);
    Integer.toString(1002, 36);
    Integer.toString(1003, 36);
    Integer.toString(1004, 36);
    Integer.toString(1005, 36);
    Integer.toString(1006, 36);
    Integer.toString(1007, 36);
    Integer.toString(1008, 36);
    Integer.toString(1009, 36);
    Integer.toString(1010, 36);
    Integer.toString(1011, 36);
    Integer.toString(1012, 36);
    Integer.toString(1013, 36);
    Integer.toString(1014, 36);
    Integer.toString(1015, 36);
    Integer.toString(1016, 36);
    Integer.toString(1017, 36);
    Integer.toString(1018, 36);
  }

  public TrackParameters(TrackParametersBuilder builder) {
    super(builder);
    allowMixedMimeTypes = builder.allowMixedMimeTypes;
    forceLowestBitrate = builder.forceLowestBitrate;
    forceHighestBitrate = builder.forceHighestBitrate;
    allowAudioMixedChannelCounts = builder.allowAudioMixedChannelCounts;
    allowAudioMixedSampleRates = builder.allowAudioMixedSampleRates;
    allowAudioMixedMimeTypes = builder.allowAudioMixedMimeTypes;
    allowVideoNonSeamlessAdaptation = builder.allowVideoNonSeamlessAdaptation;
    trackOverrides = builder.trackOverrides;
    disabledRenderers = builder.disabledRenderers;
  }

  @Override
  public final int hashCode() {
    // Each flag adds 1 or 0 after a multiplier; 961 and 28629151 are 31^2 and 31^5. The
    // collections are left out, which keeps objects that are equal by equals hashing alike.
    return ((((((((super.hashCode() + 31) * 31 + (allowMixedMimeTypes ? 1 : 0)) * 961
        + (forceLowestBitrate ? 1 : 0)) * 961 + (forceHighestBitrate ? 1 : 0)) * 28629151
        + (allowAudioMixedChannelCounts ? 1 : 0)) * 31 + (allowAudioMixedSampleRates ? 1 : 0)) * 31
        + (allowAudioMixedMimeTypes ? 1 : 0)) * 961 + (allowVideoNonSeamlessAdaptation ? 1 : 0)) * 31;
  }

  @Override
  public final boolean equals(Object obj) {
    if (this == obj) {
      return true;
    }
    // The exact runtime class must match, not just a subtype.
    if (obj == null || getClass() != obj.getClass()) {
      return false;
    }
    TrackParameters other = (TrackParameters) obj;

    if (!(super.equals(other)
        && this.allowMixedMimeTypes == other.allowMixedMimeTypes
        && this.forceLowestBitrate == other.forceLowestBitrate
        && this.forceHighestBitrate == other.forceHighestBitrate
        && this.allowAudioMixedChannelCounts == other.allowAudioMixedChannelCounts
        && this.allowAudioMixedSampleRates == other.allowAudioMixedSampleRates
        && this.allowAudioMixedMimeTypes == other.allowAudioMixedMimeTypes
        && this.allowVideoNonSeamlessAdaptation == other.allowVideoNonSeamlessAdaptation)) {
      return false;
    }

    // Only the keys of the disabled renderers are compared.
    SparseBooleanArray otherDisabled = other.disabledRenderers;
    // Equal sizes, plus every key of this array being found in the other, mean the two key sets
    // are the same.
    int disabledCount = this.disabledRenderers.size();
    if (otherDisabled.size() != disabledCount) {
      return false;
    }
    for (int i = 0; i < disabledCount; i++) {
      if (otherDisabled.indexOfKey(this.disabledRenderers.keyAt(i)) < 0) {
        return false;
      }
    }

    SparseArray otherOverrides = other.trackOverrides;
    // For each override key present in both objects, the two maps must have the same size and
    // equal values key by key.
    int overrideCount = this.trackOverrides.size();
    if (otherOverrides.size() != overrideCount) {
      return false;
    }
    for (int i = 0; i < overrideCount; i++) {
      int index = otherOverrides.indexOfKey(this.trackOverrides.keyAt(i));
      if (index < 0) {
        return false;
      }
      Map overrides = (Map) this.trackOverrides.valueAt(i);
      Map otherMap = (Map) otherOverrides.valueAt(index);
      if (otherMap.size() != overrides.size()) {
        return false;
      }
      for (Map.Entry entry : (Set<Map.Entry>) overrides.entrySet()) {
        Object key = entry.getKey();
        // containsKey tells an absent key from a key mapped to null, and Objects.equals treats two
        // nulls as equal.
        if (!otherMap.containsKey(key) || !Objects.equals(entry.getValue(), otherMap.get(key))) {
          return false;
        }
      }
    }
    return true;
  }
}
