/*
 * Click handler for a widget container's popup, with three behaviors chosen by the action code: 1
 * clears all widgets, 0 removes the active widget from the current page, and any other value lays
 * the current page's widgets out in rows across the editor workspace. Every path works through the
 * shared WidgetManager instance and ends by redrawing the container and dismissing its popup; the
 * remove and layout paths also call notifyChanged.
 */
package unnamed;

import android.graphics.Rect;
import android.graphics.RectF;
import android.view.View;
import android.view.ViewGroup;

import com.obritra.editor.EditorActivity;
import com.obritra.editor.ui.components.WidgetContainerView;
import com.obritra.platform.AndroidUtils;
import com.obritra.widgets.WidgetManager;

import java.util.ArrayList;

public final class WidgetContainerClickListener implements View.OnClickListener {
    public final int action;
    public final WidgetContainerView container;

    public WidgetContainerClickListener(WidgetContainerView widgetContainerView, int i) {
        this.action = i;
        this.container = widgetContainerView;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // Clearing happens only when a session exists, but the popup is dismissed either way.
        if (this.action == 1) {
            WidgetManager widgetManager = WidgetManager.instance;
            if (widgetManager.current != null) {
                widgetManager.clearAll();
                this.container.invalidate();
            }
            int[] stateSet = WidgetContainerView.STATE_ENABLED_FOCUSED;
            this.container.dismissPopup();
            return;
        }
        if (this.action != 0) {
            // Lay the widgets out in rows inside the workspace area
            WidgetContainerView widgetContainerView = this.container;
            // Row height is fixed, while each item's width is read inside the loop.
            float itemHeight = widgetContainerView.widgetHeight;
            WidgetInstance session = WidgetManager.instance.current;
            ViewGroup rootView = (ViewGroup) widgetContainerView.getRootView();
            // Without a session or an attached root, nothing moves, but the redraw and dismissal
            // below still run.
            if (session != null && rootView.isAttachedToWindow()) {
                float margin = AndroidUtils.dimensionToPixels(widgetContainerView.getResources(), 12.0F);
                float spacing = AndroidUtils.dimensionToPixels(widgetContainerView.getResources(), 16.0F);
                View workspaceView = widgetContainerView.editorActivity.editorView;
                Rect rect = new Rect();
                workspaceView.getDrawingRect(rect);
                // Maps the workspace's drawing rect into the root view's coordinates.
                rootView.offsetDescendantRectToMyCoords(workspaceView, rect);
                EditorActivity activity = widgetContainerView.editorActivity;
                Rect systemInsets = activity.editorInsets;
                Rect contentInsets = activity.toolbarInsets;
                // Shrinks each side by the sum of both inset rects; for example, a rect spanning 0
                // to 1080 with right insets 0 and 40 ends at 1040.
                rect.left = systemInsets.left + contentInsets.left + rect.left;
                rect.top = systemInsets.top + contentInsets.top + rect.top;
                rect.right -= systemInsets.right + contentInsets.right;
                rect.bottom -= systemInsets.bottom + contentInsets.bottom;
                RectF area = new RectF(rect);
                // Keeps a 12-unit margin, converted to pixels, inside the inset area on every
                // side.
                area.inset(margin, margin);
                float left = area.left;
                float top = area.top;
                ArrayList widgets = null;
                ItemGroup page = (ItemGroup) session.current();
                if (page != null) {
                    widgets = page.items;
                }
                // A missing page gives size 0, so the loop is skipped and no widget moves.
                int size = widgets != null ? widgets.size() : 0;
                int i = 0;
                while (i < size) {
                    Object obj = widgets.get(i);
                    i++;
                    WidgetPlacement widget = (WidgetPlacement) obj;
                    float itemWidth = widgetContainerView.widgetWidth;
                    // Wraps once an item plus the trailing spacing would pass area.right. With
                    // left bound 12, right bound 500, spacing 16 and width 100, slots start at 12,
                    // 128, 244 and 360; the fifth test gives 476 + 116 = 592 > 500, so that item
                    // starts a new row at 12, one height plus spacing lower.
                    if (left + spacing + itemWidth > area.right) {
                        left = area.left;
                        top = spacing + itemHeight + top;
                    }
                    // Stored positions are item centers, so half the width and height are added to
                    // the slot's top-left corner.
                    widget.posX = itemWidth / 2.0F + left;
                    widget.posY = itemHeight / 2.0F + top;
                    left = left + spacing + itemWidth;
                }
                WidgetManager.instance.notifyChanged();
                widgetContainerView.invalidate();
            }
            // Runs whether or not a layout happened, so the popup always closes.
            widgetContainerView.invalidate();
            widgetContainerView.dismissPopup();
            return;
        }
        WidgetContainerView widgetContainerView = this.container;
        WidgetPlacement widget = widgetContainerView.activeWidget;
        if (widget != null) {
            WidgetManager widgetManager2 = WidgetManager.instance;
            WidgetInstance session = widgetManager2.current;
            if (session != null) {
                ItemGroup page = (ItemGroup) session.current();
                if (page != null) {
                    // ArrayList.remove(Object) drops the first matching element; if the widget is
                    // absent, the list stays unchanged.
                    page.items.remove(widget);
                }
                widgetManager2.notifyChanged();
            }
            // Cleared even without a session, so no removed widget stays active.
            widgetContainerView.activeWidget = null;
        }
        widgetContainerView.invalidate();
        widgetContainerView.dismissPopup();
    }
}
