/*
 * Runnable posted for a WidgetContainerView, with kind choosing the job. Kind 0 builds a
 * remove/remove-all/tidy-up popup once. Then, if a widget is being dragged and the root is
 * attached, it places the menu beside that widget inside the inset bounds. It draws a rounded
 * background with an arrow at the widget and shows it with a short grow-and-fade animation. Any
 * other kind handles a long press: it makes the pressed widget dragged and active, gives haptic
 * feedback, schedules longPressRunnable and shows the pressed ripple.
 */
package unnamed;

import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewPropertyAnimator;
import android.widget.PopupWindow;

import com.obritra.editor.ui.components.WidgetContainerView;
import com.obritra.platform.AndroidUtils;

import org.picquantmedia.grafika.R;

public final class WidgetMenuRunnable implements Runnable {
	public final int kind;
	public final WidgetContainerView widget;

	public WidgetMenuRunnable(WidgetContainerView container, int i) {
		this.kind = i;
		this.widget = container;
	}

	@Override
	public final void run() {
		int kind = this.kind;
		WidgetContainerView widget = this.widget;
		switch (kind) {
			case 0:
				// The popup and its measurements are built once and cached on the container for
				// later runs.
				if (widget.popupWindow == null) {
					View contentView = LayoutInflater.from(widget.getContext()).inflate(R.layout.dialog_widget_menu, null);
					contentView.findViewById(R.id.btn_remove).setOnClickListener(new WidgetContainerClickListener(widget, 0));
					contentView.findViewById(R.id.btn_remove_all).setOnClickListener(new WidgetContainerClickListener(widget, 1));
					contentView.findViewById(R.id.btn_tidy_up).setOnClickListener(new WidgetContainerClickListener(widget, 2));
					contentView.setOnTouchListener(new TouchListener(3, widget));
					widget.popupAnchorView = contentView.findViewById(R.id.content);
					// The window spans the whole container, and the menu is placed inside it by
					// translating popupAnchorView.
					widget.popupWindow = new PopupWindow(contentView, widget.getWidth(), widget.getHeight(), false);
					// Both specs are UNSPECIFIED (mode 0), so the content reports its natural
					// height, read just below.
					widget.popupAnchorView.measure(0, View.MeasureSpec.makeMeasureSpec(0, 0));
					// unusedOffsetX and unusedOffsetY hold the menu's width and height, and all
					// the placement math below depends on them.
					widget.unusedOffsetX = widget.getResources().getDimension(R.dimen.widget_content_menu_width);
					widget.unusedOffsetY = widget.popupAnchorView.getMeasuredHeight();
				}
				// Without a dragged widget there is nothing to point at, so the menu is not shown.
				if (widget.draggedWidget == null) {
					return;
				}
				ViewGroup editView = (ViewGroup) widget.getRootView();
				if (editView.isAttachedToWindow()) {
					int gap = AndroidUtils.dimensionToPixels(widget.getResources(), 32.0f);
					Rect boundBounds = AndroidUtils.getInsetBounds(editView);
					float menuMargin = AndroidUtils.dimensionToPixels(widget.getResources(), 16.0f);
					int cornerRadius = AndroidUtils.dimensionToPixels(widget.getResources(), 4.0f);
					editView.offsetDescendantRectToMyCoords(widget, new Rect());
					// The offsets are taken before the inset, so translations are relative to the
					// full inset bounds' top-left corner.
					int currentOffsetX = -boundBounds.left;
					int offsetY = -boundBounds.top;
					// Shrinks the usable area by the gap on every side before free space is
					// measured.
					boundBounds.inset(gap, gap);
					// The widget rectangle is centered on the dragged widget's position and sized
					// widgetWidth by widgetHeight.
					RectF boundBounds2 = new RectF(
						widget.draggedWidget.posX - (widget.widgetWidth / 2.0f),
						widget.draggedWidget.posY - (widget.widgetHeight / 2.0f),
						(widget.widgetWidth / 2.0f) + widget.draggedWidget.posX,
						(widget.widgetHeight / 2.0f) + widget.draggedWidget.posY
					);
					float freeRight = ((float) boundBounds.right) - boundBounds2.left;
					float freeLeft = boundBounds2.right - boundBounds.left;
					float freeBottom = (((float) boundBounds.bottom) - boundBounds2.bottom) - menuMargin;
					float freeTop = (boundBounds2.top - boundBounds.top) - menuMargin;
					boolean placesLeft = false;
					boolean placesBottom = false;
					// Align the menu to the widget's right edge when it does not fit to the right
					float menuX;
					// Example: bounds 32..1048, widget 900..1000, menu width 300. Then freeRight
					// is 148, below 300, and freeLeft is 968, so menuX becomes 700. If neither
					// side fits, the menu stays left-aligned.
					if (freeRight < widget.unusedOffsetX && freeLeft >= widget.unusedOffsetX) {
						menuX = boundBounds2.right - widget.unusedOffsetX;
						placesLeft = true;
					} else {
						menuX = boundBounds2.left;
					}
					// Show the menu below the widget when it does not fit above
					float menuY;
					// Example: bounds top 32, widget top 100, margin 16, so freeTop is 52. A menu
					// 200 tall goes below at bottom+16 if freeBottom is at least 200; otherwise it
					// stays above.
					if (freeTop < widget.unusedOffsetY && freeBottom >= widget.unusedOffsetY) {
						menuY = boundBounds2.bottom + menuMargin;
						placesBottom = true;
					} else {
						menuY = boundBounds2.top - widget.unusedOffsetY - menuMargin;
					}
					float translationX = menuX + currentOffsetX;
					float translationY = menuY + offsetY;
					int arrowHeight = AndroidUtils.dimensionToPixels(widget.getResources(), 8.0f);
					// The arrow's base is 1.15 times its height.
					float arrowWidth = 1.15f * arrowHeight;
					float triangleEdgeSize = AndroidUtils.dimensionToPixels(widget.getResources(), 1.0f);
					Path glowPath = new Path();
					glowPath.addRoundRect(0.0f, 0.0f, widget.unusedOffsetX, widget.unusedOffsetY, (float) cornerRadius, (float) cornerRadius, Path.Direction.CW);
					float triangleBaseY;
					float triangleTipY;
					float direction;
					// Above the widget, the arrow hangs from the menu's bottom edge and points
					// down. Below it, the arrow rises from the top edge, so its y values are
					// negative.
					if (!placesBottom) {
						triangleBaseY = widget.unusedOffsetY;
						triangleTipY = arrowHeight + triangleBaseY;
						direction = 1.0f;
					} else {
						triangleTipY = -arrowHeight;
						triangleBaseY = 0.0f;
						direction = -1.0f;
					}
					float triangleTipX;
					// The tip sits at the widget's horizontal center: when right edges align it is
					// the menu width minus half the widget width, otherwise half the widget width.
					if (placesLeft) {
						triangleTipX = widget.unusedOffsetX - (boundBounds2.width() / 2.0f);
					} else {
						triangleTipX = boundBounds2.width() / 2.0f;
					}
					// 30 degrees in radians
					float cos = (float) Math.cos(0.5235987755982988);
					float sin = (float) Math.sin(0.5235987755982988);
					// The rounded tip is an arc of radius r (triangleEdgeSize). Its center lies
					// r/sin30 = 2r back from the nominal tip, and dX and dY give the point at 30
					// degrees where the arrow's side meets the arc.
					float dX = cos * triangleEdgeSize;
					float dY = sin * triangleEdgeSize;
					float tipCenterY = triangleTipY - direction * triangleEdgeSize / sin;
					// Before API 29 the outline uses a copy of the path without the arrow
					Path outlinePath = Build.VERSION.SDK_INT < 29 ? new Path(glowPath) : glowPath;
					float halfArrowWidth = arrowWidth / 2.0f;
					glowPath.moveTo(triangleTipX + halfArrowWidth, triangleBaseY);
					glowPath.lineTo(dX + triangleTipX, dY * direction + tipCenterY);
					// For direction 1, the arc starts at 30 degrees and sweeps 120 through the
					// bottom to 150; direction -1 mirrors it upward.
					glowPath.arcTo(triangleTipX - triangleEdgeSize, tipCenterY - triangleEdgeSize, triangleTipX + triangleEdgeSize, tipCenterY + triangleEdgeSize, direction * 30.0f, direction * 120.0f, false);
					glowPath.lineTo(triangleTipX - halfArrowWidth, triangleBaseY);
					glowPath.close();
					PathDrawable glowDrawable = new PathDrawable();
					int surfaceColor = AndroidUtils.resolveThemeAttribute(widget.getContext().getTheme(), R.attr.colorSurfaceContainerLowest);
					glowDrawable.fillPaint.setColor(surfaceColor);
					glowDrawable.invalidateSelf();
					glowDrawable.path.set(glowPath);
					glowDrawable.invalidateSelf();
					widget.popupAnchorView.setBackground(glowDrawable);
					widget.popupAnchorView.setOutlineProvider(new PathOutlineProvider(1, outlinePath));
					widget.popupAnchorView.setTranslationX(translationX);
					widget.popupAnchorView.setTranslationY(translationY);
					// Starts faded and at a tenth of its size; the animator below restores full
					// size and opacity over 100 ms.
					widget.popupAnchorView.setAlpha(0.3f);
					widget.popupAnchorView.setScaleX(0.1f);
					widget.popupAnchorView.setScaleY(0.1f);
					// showAtLocation does nothing while the window is already showing, so it is
					// dismissed first so that a later run shows it again.
					widget.popupWindow.dismiss();
					// Gravity 85 is BOTTOM|RIGHT, with zero offsets.
					widget.popupWindow.showAtLocation(editView, 85, 0, 0);
					ViewPropertyAnimator animate = widget.popupAnchorView.animate();
					// The view's animator is shared, so any running animation is cancelled and an
					// old listener cleared before reuse.
					animate.cancel();
					animate.alpha(1.0f).scaleX(1.0f).scaleY(1.0f);
					animate.setDuration(100);
					animate.setListener(null);
				}
				return;
			default:
				// Clears the pending reference now that this long-press check is running.
				widget.pendingLongPress = null;
				if (widget.pressedWidget != null) {
					widget.isLongPressed = true;
					widget.draggedWidget = widget.pressedWidget;
					widget.activeWidget = widget.draggedWidget;
					widget.performHapticFeedback(0);
					// longPressRunnable is scheduled on the main handler 100 ms later.
					MainHandler.handler.postDelayed(widget.longPressRunnable, (long) 100);
					// The guard applies the pressed ripple state and redraw only once per press.
					if (!widget.isPressedState) {
						widget.isPressedState = true;
						widget.rippleDrawable.setState(WidgetContainerView.STATE_PRESSED_ENABLED_FOCUSED);
						widget.invalidate();
					}
				}
				return;
		}
	}
}
