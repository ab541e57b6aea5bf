/*
 * Draws a drop-shadow preview: a checkerboard background and, when a shadow color is set, a
 * blurred filled circle centered in the view. The circle and blur are scaled so that a radius-100
 * circle plus the shadow radius fits inside the view minus an inset. setShadow stores the color
 * and radius and invalidates. onDraw derives the scaled blur and builds a new BlurMaskFilter only
 * when that radius changes.
 */
package com.obritra.editor.ui.item;

import android.content.Context;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.obritra.platform.AndroidUtils;

import unnamed.CheckerboardDrawable;
import unnamed.ShadowItem;

public class ShadowPreviewView extends View {
   public final Paint backgroundPaint = new Paint();
   /**
    * Created with flag 1, Paint.ANTI_ALIAS_FLAG, so the circle edge is smoothed.
    */
   public final Paint shadowPaint;
   public final float inset;
   public int shadowColor;
   public float shadowRadius;
   /**
    * The blur radius the current filter was built for; -1 forces the next draw to rebuild it.
    */
   public float lastBlurRadius;
   public BlurMaskFilter blurFilter;

   public ShadowPreviewView(Context context, AttributeSet attrs, int defStyleAttr) {
      super(context, attrs, defStyleAttr);
      Paint.Style style = Paint.Style.FILL;
      this.backgroundPaint.setStyle(style);
      this.backgroundPaint.setShader(CheckerboardDrawable.createCheckerboardShader(context));
      this.shadowPaint = new Paint(1);
      this.shadowPaint.setStyle(style);
      this.inset = AndroidUtils.dimensionToPixelsFloat(this.getResources(), 8.0F);
      // Layer type 1 is View.LAYER_TYPE_SOFTWARE, so the blur mask filter is drawn by the software
      // renderer.
      this.setLayerType(1, (Paint)null);
   }

   public ShadowPreviewView(Context context) {
      this(context, (AttributeSet)null);
   }

   public ShadowPreviewView(Context context, AttributeSet attrs) {
      this(context, attrs, 0);
   }

   @Override
   public final void onDraw(Canvas canvas) {
      super.onDraw(canvas);
      canvas.drawRect(0.0F, 0.0F, (float)this.getWidth(), (float)this.getHeight(), this.backgroundPaint);
      if(this.shadowColor != 0) {
         this.shadowPaint.setColor(this.shadowColor);
         // Scale so that a circle of radius 100 plus its shadow fits inside the view
         float minSide = Math.min((float)this.getWidth(), (float)this.getHeight());
         float padding = this.inset;
         // extent is at least 1, so the scale division never divides by zero. For a 216 px square
         // view with an 8 px inset and shadowRadius 20: extent 240, scale 200/240 ≈ 0.833, circle
         // radius ≈ 83.3, scaled shadow ≈ 16.7, blur ≈ (16.7 − 0.5) / 0.57735 ≈ 28.0.
         float extent = Math.max(1.0F, (this.shadowRadius + 100.0F) * 2.0F);
         float scale = Math.max(0.0F, minSide - 2.0F * padding) / extent;
         float circleRadius = Math.max(1.0F, 100.0F * scale);
         float scaledShadow = this.shadowRadius * scale;
         float blurRadius = 0.0F;
         // A zero shadow radius gives blur 0 and no filter, so the circle is drawn with a hard
         // edge.
         if(scaledShadow > 0.0F) {
            blurRadius = Math.max(0.0F, (scaledShadow - 0.5F) / 0.57735F);
         }

         // The filter is rebuilt only when the computed blur changes, so redraws at the same size
         // reuse it.
         if(this.lastBlurRadius != blurRadius) {
            this.lastBlurRadius = blurRadius;
            BlurMaskFilter filter;
            if(this.lastBlurRadius > 0.0F) {
               filter = new BlurMaskFilter(this.lastBlurRadius, BlurMaskFilter.Blur.NORMAL);
            } else {
               filter = null;
            }

            this.blurFilter = filter;
         }

         this.shadowPaint.setMaskFilter(this.blurFilter);
         canvas.drawCircle((float)this.getWidth() / 2.0F, (float)this.getHeight() / 2.0F, circleRadius, this.shadowPaint);
      }
   }

   public void setShadow(ShadowItem shadow) {
      int color = 0;
      float radius = 0.0F;
      if(shadow != null) {
         color = shadow.color.getArgb();
         radius = Math.max(0.0F, (float)shadow.radius);
      }

      // A null shadow resets to color 0, which onDraw treats as no shadow, and negative radii
      // clamp to 0. Nothing happens when both values are unchanged.
      if(this.shadowColor != color || this.shadowRadius != radius) {
         this.shadowColor = color;
         this.shadowRadius = radius;
         // -1 never equals a computed blur radius, which is at least 0, so the filter is rebuilt
         // on the next draw.
         this.lastBlurRadius = -1.0F;
         if(this.shadowColor == 0) {
            this.blurFilter = null;
         }

         this.invalidate();
      }

   }
}
