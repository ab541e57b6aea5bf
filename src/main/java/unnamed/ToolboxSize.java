/*
 * An int pair that compares and hashes by both values and prints as [first, second]. writeToParcel
 * writes first, then second.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public final class ToolboxSize implements Parcelable {
  public static final Parcelable.Creator<ToolboxSize> CREATOR =
      new MultiTypeParcelCreator(2);
  public int first;
  public int second;

  public ToolboxSize(final int first, final int second) {
    this.first = first;
    this.second = second;
  }

  @Override
  public final int describeContents() {
    return 0;
  }

  @Override
  public final boolean equals(final Object obj) {
    if (this == obj) {
      return true;
    } else if (obj != null) {
      // Classes are compared exactly rather than with instanceof.
      if (ToolboxSize.class == obj.getClass()) {
        ToolboxSize intPair2 = (ToolboxSize) obj;
        return intPair2.first == first && intPair2.second == second;
      }
    }
    return false;
  }

  @Override
  public final int hashCode() {
    // Example: first 1 and second 2 give (1 + 31) * 31 + 2 = 994.
    return (first + 31) * 31 + second;
  }

  public final String toString() {
    // Prints, for example, [3, 4].
    StringBuilder stringBuilder = new StringBuilder("[");
    stringBuilder.append(first);
    stringBuilder.append(", ");
    stringBuilder.append(second);
    stringBuilder.append("]");
    return stringBuilder.toString();
  }

  @Override
  public final void writeToParcel(Parcel dest, int flags) {
    // Writes first, then second; the order the pair is read back must match.
    dest.writeInt(first);
    dest.writeInt(second);
  }
}
