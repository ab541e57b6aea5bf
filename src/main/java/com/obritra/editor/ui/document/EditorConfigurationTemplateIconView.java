/*
 * Draws a document-shape preview: a rounded rectangle with the document's aspect ratio, centred in
 * the view, filled with a chosen color (over a checkerboard when translucent), outlined in the
 * theme's outline color, with an optional centred icon on top. setSize and onSizeChanged both run
 * updateContentRect, which caches the rectangle in contentRect; onDraw only reads that cache.
 */
package com.obritra.editor.ui.document;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.ColorInt;
import androidx.annotation.Nullable;

import com.obritra.platform.AndroidUtils;

import org.picquantmedia.grafika.R;

import unnamed.CheckerboardDrawable;
import unnamed.CustomSize;

public class EditorConfigurationTemplateIconView extends View
{
	public final float cornerRadius;
	@Nullable
	public CustomSize documentSize;
	public final RectF contentRect = new RectF();
	public final Paint strokePaint;
	public final Paint fillPaint;
	public final Paint checkerPaint;
	public final int minSize;
	/**
	 * Kept beside fillPaint so onDraw can test its alpha; it starts at 0 while fillPaint starts
	 * opaque white, so until setFillColor runs the checkerboard is drawn under white.
	 */
	@ColorInt
	public int fillColor;
	@Nullable
	public Drawable brandIcon;
	
	@SuppressWarnings("unused")
	public EditorConfigurationTemplateIconView(Context context)
	{
		this(context, null);
	}
	
	@SuppressWarnings("unused")
	public EditorConfigurationTemplateIconView(Context context, AttributeSet attrs)
	{
		this(context, attrs, 0);
	}
	
	@SuppressWarnings("unused")
	public EditorConfigurationTemplateIconView(Context context, AttributeSet attrs, int defStyleAttr)
	{
		this(context, attrs, defStyleAttr, 0);
	}
	
	@SuppressWarnings("unused")
	public EditorConfigurationTemplateIconView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes)
	{
		super(context, attrs, defStyleAttr, defStyleRes);
		
		strokePaint = new Paint();
		strokePaint.setStyle(Paint.Style.STROKE);
		strokePaint.setAntiAlias(true);
		strokePaint.setColor(AndroidUtils.resolveThemeAttribute(context.getTheme(), R.attr.colorOutline));
		strokePaint.setStrokeWidth((int)AndroidUtils.dimensionToPixels(context.getResources(), 1.0f));
		
		fillPaint = new Paint();
		fillPaint.setStyle(Paint.Style.FILL);
		fillPaint.setAntiAlias(true);
		fillPaint.setColor(0xFFFFFFFF);
		
		checkerPaint = new Paint();
		checkerPaint.setStyle(Paint.Style.FILL);
		checkerPaint.setShader(CheckerboardDrawable.createCheckerboardShader(context));
		
		minSize = context.getResources().getDimensionPixelSize(R.dimen.size_info_min_size);
		cornerRadius = AndroidUtils.dimensionToPixels(context.getResources(), 2.0f);
	}
	
	// Fits the document's aspect ratio into the view, keeping at least minSize on each side.
	public final void updateContentRect()
	{
		// Usable area is the view size minus one stroke width per side; with a 1-pixel stroke a
		// 100x60 view gives 98x58.
		float maxWidth = getWidth() - strokePaint.getStrokeWidth() * 2;
		float maxHeight = getHeight() - strokePaint.getStrokeWidth() * 2;
		
		if(maxWidth == 0 || maxHeight == 0)
		{
			return;
		}
		
		// The old contentRect is kept here; invalidate still redraws so onDraw, which checks
		// documentSize, drops the rectangle.
		if(documentSize == null)
		{
			invalidate();
			return;
		}
		
		float proportionWidth = maxWidth / (float)documentSize.width;
		float proportionHeight = maxHeight / (float)documentSize.height;
		// The smaller scale fits both sides: a 400x200 document in 98x58 gives 0.245 and 0.29, so
		// 0.245 and a 98x49 rectangle.
		float proportion = Math.min(proportionWidth, proportionHeight);
		
		// The clamp is per side after scaling, so thin documents lose their exact ratio: 1000x10
		// in 98x58 scales to 98x0.98 and the height is raised to minSize.
		float width = Math.max(minSize, (float)documentSize.width * proportion);
		float height = Math.max(minSize, (float)documentSize.height * proportion);
		
		float centerX = getWidth() / 2.0f;
		float centerY = getHeight() / 2.0f;
		
		// Centred on the full view, so the 98x49 example in a 100x60 view becomes left 1, top 5.5,
		// right 99, bottom 54.5.
		contentRect.set(centerX - width / 2.0f, centerY - height / 2.0f, centerX + width / 2.0f, centerY + height / 2.0f);
		
		invalidate();
	}
	
	@Override
	public final void onDraw(Canvas canvas)
	{
		super.onDraw(canvas);
		
		if(documentSize != null && !contentRect.isEmpty())
		{
			if(Color.alpha(fillColor) < 255)
			{
				canvas.drawRoundRect(contentRect, cornerRadius, cornerRadius, checkerPaint);
			}
			
			canvas.drawRoundRect(contentRect, cornerRadius, cornerRadius, fillPaint);
			canvas.drawRoundRect(contentRect, cornerRadius, cornerRadius, strokePaint);
		}
		
		if(brandIcon != null)
		{
			// The icon draws within its own bounds, so translating the origin centres its
			// intrinsic-size box; save and restore keep the translation out of later drawing.
			canvas.save();
			
			float centerX = getWidth() / 2.0f;
			float centerY = getHeight() / 2.0f;
			
			canvas.translate(centerX - (float)brandIcon.getIntrinsicWidth() / 2.0f,
			                 centerY - (float)brandIcon.getIntrinsicHeight() / 2.0f);
			
			brandIcon.draw(canvas);
			canvas.restore();
		}
	}
	
	@Override
	public final void onSizeChanged(int w, int h, int oldw, int oldh)
	{
		super.onSizeChanged(w, h, oldw, oldh);
		
		// Skips zero sizes and unchanged sizes, so layout passes that keep the size do not
		// recompute the rectangle.
		if(w == 0 || h == 0 || (w == oldw && h == oldh))
		{
			return;
		}
		
		updateContentRect();
	}
	
	public void setBrandIcon(@Nullable Drawable brandIcon)
	{
		if(brandIcon != null && brandIcon.getBounds().isEmpty())
		{
			brandIcon.setBounds(0, 0, brandIcon.getIntrinsicWidth(), brandIcon.getIntrinsicHeight());
		}
		
		this.brandIcon = brandIcon;
		invalidate();
	}
	
	public void setFillColor(@ColorInt int fillColor)
	{
		this.fillColor = fillColor;
		fillPaint.setColor(fillColor);
		invalidate();
	}
	
	public void setSize(@Nullable CustomSize size)
	{
		documentSize = size == null ? null : new CustomSize(size);
		updateContentRect();
	}
}
