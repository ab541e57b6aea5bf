/*
 * Immutable holder for a single text string set at construction.
 */
package unnamed;

public final class Label {
   public final String text;

   public Label(String text) {
      this.text = text;
   }
}
