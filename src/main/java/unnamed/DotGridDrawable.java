/*
 * Draws a 3x3 grid of square cells that marks the item origin chosen in global settings by filling
 * one cell and outlining the other eight. The geometry fields and the paint are public, have no
 * defaults here, and must be set before draw runs. Tint is resolved from the tint list for the
 * current state, while alpha and the color filter go straight to the shared paint.
 */
package unnamed;

import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import com.obritra.settings.global.GlobalSettings;

public final class DotGridDrawable extends Drawable {
   public float cellSize;
   public float strokeWidth;
   public int intrinsicSize;
   public float gap;
   public float margin;
   public Paint paint;
   public ColorStateList tintList;

   /**
    * The paint style is set on every call because the same paint serves both filled and outlined
    * cells. Outlines are inset by half the stroke width so the stroke stays inside the square a
    * filled cell covers: for example, cellSize 10 with strokeWidth 2 spans from left+1 to left+9.
    */
   public final void drawCell(Canvas canvas, float left, float top, boolean filled) {
      float size = this.cellSize;
      Paint paint = this.paint;
      if (filled) {
         paint.setStyle(Paint.Style.FILL);
         canvas.drawRect(left, top, left + size, top + size, paint);
      } else {
         paint.setStyle(Paint.Style.STROKE);
         float inset = this.strokeWidth / 2.0F;
         canvas.drawRect(left + inset, top + inset, left + size - inset, top + size - inset, paint);
      }
   }

   @Override
   public final void draw(Canvas canvas) {
      float gap = this.gap;
      float cellSize = this.cellSize;
      float margin = this.margin;
      int origin = GlobalSettings.instance.getItemOrigin();
      // The origin packs the column into bits 2-3 and the row into bits 0-1. For example, 6
      // (binary 0110) gives column 1 and row 2, the bottom-middle cell. A field value of 3 matches
      // no cell, so all nine cells are then outlined.
      int column = origin >> 2 & 3;
      int row = origin & 3;
      ColorStateList tint = this.tintList;
      if (tint != null) {
         // -1 is used when the tint list has no color for the current state.
         this.paint.setColor(tint.getColorForState(this.getState(), -1));
      }

      Rect bounds = this.getBounds();
      canvas.save();
      // Cells are placed relative to the top-left of the bounds, and save/restore removes this
      // translation for later drawing on the canvas.
      canvas.translate((float)bounds.left, (float)bounds.top);
      // 3x3 grid where the cell matching the selected origin is filled
      this.drawCell(canvas, margin, margin, column == 0 && row == 0);
      // The cell with index n starts at margin + n*(cellSize+gap): for example, margin 2, cellSize
      // 4 and gap 1 give offsets 2, 7 and 12.
      float second = margin + cellSize + gap;
      this.drawCell(canvas, second, margin, column == 1 && row == 0);
      float third = (cellSize + gap) * 2.0F + margin;
      this.drawCell(canvas, third, margin, column == 2 && row == 0);
      this.drawCell(canvas, margin, second, column == 0 && row == 1);
      this.drawCell(canvas, second, second, column == 1 && row == 1);
      this.drawCell(canvas, third, second, column == 2 && row == 1);
      this.drawCell(canvas, margin, third, column == 0 && row == 2);
      this.drawCell(canvas, second, third, column == 1 && row == 2);
      this.drawCell(canvas, third, third, column == 2 && row == 2);
      canvas.restore();
   }

   @Override
   public final int getIntrinsicHeight() {
      return this.intrinsicSize;
   }

   @Override
   public final int getIntrinsicWidth() {
      return this.intrinsicSize;
   }

   @Override
   public final int getOpacity() {
      // -3 is PixelFormat.TRANSLUCENT.
      return -3;
   }

   @Override
   public final void setAlpha(int alpha) {
      this.paint.setAlpha(alpha);
   }

   @Override
   public final void setColorFilter(ColorFilter filter) {
      this.paint.setColorFilter(filter);
   }

   @Override
   public final void setTintList(ColorStateList tint) {
      super.setTintList(tint);
      // The list is also kept locally because draw resolves the color from it, and invalidateSelf
      // makes the new tint appear.
      this.tintList = tint;
      this.invalidateSelf();
   }
}
