/*
 * Button with three layout modes chosen by setLayout. Modes 0 and 1 show the label with icon
 * gravity 1 or 16 and start-aligned or centred text. Mode 2 hides the label, drops the icon
 * padding and clears the background tint. The setText override keeps every text in originalText
 * and shows nothing while in mode 2, so switching back to 0 or 1 restores the last text set. In
 * portrait mode the modes also resize the layout params; outside it, onMeasure caps the size at
 * maxWidth and maxHeight read from attributes.
 */
package com.obritra.ui.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.PorterDuff;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obritra.platform.AndroidUtils;

import org.picquantmedia.grafika.R;

import java.util.Objects;

import unnamed.ColorPickerStyleable;
import unnamed.TaskRunnable6;

public class DynamicLayoutButton extends PremiumFeatureButton {

  public final int minTouchSize;
  public final int defaultIconPadding;
  public final int maxWidth;
  public final int maxHeight;
  /**
   * Read from a boolean resource; it decides between resizing layout params in setLayout and
   * capping the size in onMeasure.
   */
  public final boolean portraitMode;

  /**
   * Starts at -1 so the constructor's first setLayout call is never skipped by the unchanged-mode
   * check.
   */
  public int layoutMode = -1;
  public CharSequence originalText;

  public DynamicLayoutButton(Context context) throws Exception {
    this(context, null);
  }

  public DynamicLayoutButton(Context context, AttributeSet attrs) throws Exception {
    this(context, attrs, 0);
  }

  public DynamicLayoutButton(
      Context context,
      AttributeSet attrs,
      int defStyleAttr
  ) throws Exception {
    super(context, attrs, defStyleAttr);
    // Side length of the square icon-only button in portrait mode.
    this.minTouchSize = AndroidUtils.dimensionToPixels(this.getResources(), 48f);
    // Captured before setLayout runs, because mode 2 sets the padding to 0 and modes 0 and 1 put
    // this value back.
    this.defaultIconPadding = this.getIconPadding();
    this.portraitMode = this.getResources().getBoolean(R.bool.portrait_mode);
    try (TypedArray a = context.obtainStyledAttributes(attrs, ColorPickerStyleable.DYNAMIC_LAYOUT_BUTTON)) {
      // setLayout reads defaultIconPadding and portraitMode, so both are assigned before this
      // call.
      this.setLayout(a.getInt(3, 0));
      // A missing attribute gives Integer.MAX_VALUE, which never triggers the cap in onMeasure.
      this.maxWidth = a.getDimensionPixelSize(0, Integer.MAX_VALUE);
      this.maxHeight = a.getDimensionPixelSize(1, Integer.MAX_VALUE);
      this.setProCheckEnabled(a.getBoolean(4, false));
    }
  }

  @Override
  public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    if (!this.portraitMode) {
      boolean measured = false;

      if (this.getMeasuredWidth() > this.maxWidth) {
        measured = true;
        // Example: with maxWidth 200 and a measured width of 260, the width spec becomes EXACTLY
        // 200, while the height keeps its original spec if it is within its limit.
        widthMeasureSpec = MeasureSpec.makeMeasureSpec(
            this.maxWidth,
            MeasureSpec.EXACTLY
        );
      }

      if (this.getMeasuredHeight() > this.maxHeight) {
        measured = true;
        heightMeasureSpec = MeasureSpec.makeMeasureSpec(
            this.maxHeight,
            MeasureSpec.EXACTLY
        );
      }

      // Measure only if needed
      if (measured) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
      }
    }
  }

  public void setLayout(int layoutMode) {
    // Returning early also skips the posted task, so asking for the current mode again has no
    // effect.
    if (layoutMode == this.layoutMode) {
      return;
    }

    this.layoutMode = layoutMode;

    final int defaultIconPadding = this.defaultIconPadding;
    final boolean portraitMode = this.portraitMode;

    switch (layoutMode) {
      case 0:
        // Comparing first avoids a redundant setText; any setText here also rewrites originalText
        // with the same value through the override.
        if (!Objects.equals(this.getText(), this.originalText)) {
          this.setText(this.originalText);
        }
        this.setTextAlignment(TEXT_ALIGNMENT_TEXT_START);
        this.setIconPadding(defaultIconPadding);
        this.setIconGravity(1);
        this.setBackgroundTintMode(PorterDuff.Mode.SRC_IN);
        if (portraitMode) {
          final ViewGroup.LayoutParams params = this.getLayoutParams();
          // Layout params are null until a parent has supplied them; in that case no resize
          // happens.
          if (params != null) {
            params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            this.setLayoutParams(params);
          }
        }
        break;
      case 1:
        if (!Objects.equals(this.getText(), this.originalText)) {
          this.setText(this.originalText);
        }
        this.setTextAlignment(TEXT_ALIGNMENT_CENTER);
        this.setIconPadding(defaultIconPadding);
        this.setIconGravity(16);
        this.setBackgroundTintMode(PorterDuff.Mode.SRC_IN);
        if (portraitMode) {
          final ViewGroup.LayoutParams params = this.getLayoutParams();
          if (params != null) {
            params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            this.setLayoutParams(params);
          }
        }
        break;
      case 2:
        final CharSequence text = this.getText();
        // setText(null) goes through the override, which sets originalText to null, so the
        // captured text is written back on the next line. Example: label "Save" is then shown
        // empty while originalText holds "Save".
        this.setText(null);
        this.originalText = text;
        this.setTextAlignment(TEXT_ALIGNMENT_CENTER);
        this.setIconGravity(2);
        this.setIconPadding(0);
        this.setBackgroundTintMode(PorterDuff.Mode.CLEAR);
        if (portraitMode) {
          final ViewGroup.LayoutParams params = this.getLayoutParams();
          if (params != null) {
            // Width and height both become minTouchSize, giving a square button.
            params.height = params.width = this.minTouchSize;
            this.setLayoutParams(params);
          }
        }
        break;
    }

    // Posted to the view's message queue after every real mode change, including a mode other than
    // 0 to 2, which matches no case and changes only layoutMode.
    this.post(new TaskRunnable6(23, this));
  }

  @Override
  public final void setText(CharSequence text, TextView.BufferType type) {
    // Recorded in every mode, so text set while in mode 2 appears once mode 0 or 1 is chosen.
    this.originalText = text;
    if (this.layoutMode == 2) {
      super.setText(null, type);
    } else {
      super.setText(text, type);
    }
  }

}
