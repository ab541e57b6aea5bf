/*
 * Mutable holder pairing display text with an arbitrary tag and index, plus checked, enabled,
 * visible and summary state; of() builds one at index 0.
 */
package unnamed;

public final class ContentDescriptor {
  public final Object tag;
  public final CharSequence text;
  public final int index;
  public boolean checked = false;
  public boolean enabled = true;
  public boolean visible = false;
  public String summary = null;

  public ContentDescriptor(CharSequence text, Object tag, int index) {
    this.text = text;
    this.tag = tag;
    this.index = index;
  }

  public static ContentDescriptor of(Object tag, CharSequence text) {
    return new ContentDescriptor(text, tag, 0);
  }
}
