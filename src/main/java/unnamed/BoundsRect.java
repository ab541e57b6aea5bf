/*
 * Immutable rectangle tagged with a color index; the constructor turns width and height into right
 * and bottom edges.
 */
package unnamed;

public final class BoundsRect {

   public final float bottom;
   public final int colorIndex;
   public final float right;
   public final float x;
   public final float y;


   public BoundsRect(float x, float y, float width, float height, int colorIndex) {
      this.x = x;
      this.y = y;
      this.right = x + width;
      this.bottom = y + height;
      this.colorIndex = colorIndex;
   }
}
