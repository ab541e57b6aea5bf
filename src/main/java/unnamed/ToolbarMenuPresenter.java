/*
 * Lets a Toolbar show one menu item's action view in place of its normal children. expandItemView
 * attaches toolbar.y and the item's action view, parks every other child except toolbar.r in
 * toolbar.V, and records the item. collapseItemView reverses all of that. updateMenuView and
 * initForMenu keep expandedItem consistent with the current menu.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import androidx.appcompat.view.CollapsibleActionView;
import androidx.appcompat.widget.Toolbar;

import java.util.ArrayList;

public final class ToolbarMenuPresenter implements Presenter {
    public MenuBuilder menu;
    public final Toolbar toolbar;
    /**
     * Non-null only between expandItemView and collapseItemView.
     */
    public MenuItemImpl expandedItem;

    public ToolbarMenuPresenter(Toolbar toolbar) {
        this.toolbar = toolbar;
    }

    @Override
    public final void initForMenu(Context context, MenuBuilder menu) {
        MenuBuilder oldMenu = this.menu;
        if (oldMenu != null) {
            MenuItemImpl menuItemImpl = this.expandedItem;
            if (menuItemImpl != null) {
                oldMenu.d(menuItemImpl);
            }
        }
        this.menu = menu;
    }

    @Override
    public final void updateMenuView() {
        if (this.expandedItem != null) {
            MenuBuilder menuBuilder = this.menu;
            if (menuBuilder != null) {
                // An identity scan over the current menu: if the expanded item is absent, or there
                // is no menu, the item is collapsed.
                int size = menuBuilder.w.size();
                for (int i = 0; i < size; i++) {
                    if (this.menu.getItem(i) == this.expandedItem) {
                        return;
                    }
                }
            }
            collapseItemView(this.expandedItem);
        }
    }

    @Override
    public final boolean onSubMenuSelected(NestedMenu subMenu) {
        return false;
    }

    @Override
    public final void onCloseMenu(MenuBuilder menu, boolean allMenusAreClosing) {
    }

    @Override
    public final boolean flagActionItems() {
        return false;
    }

    @Override
    public final boolean expandItemView(MenuItemImpl item) {
        Toolbar toolbar = this.toolbar;
        toolbar.c();
        ViewParent parent = toolbar.y.getParent();
        if (parent != toolbar) {
            if (parent instanceof ViewGroup) {
                ((ViewGroup) parent).removeView(toolbar.y);
            }
            toolbar.addView(toolbar.y);
        }
        // The item must have an action view, because its getParent is called next; it is stored as
        // toolbar.z and recorded as the expanded item before being attached.
        View actionView = toolbar.z = item.getActionView();
        this.expandedItem = item;
        ViewParent parent2 = actionView.getParent();
        if (parent2 != toolbar) {
            if (parent2 instanceof ViewGroup) {
                ((ViewGroup) parent2).removeView(toolbar.z);
            }
            ToolbarLayoutParams lp = Toolbar.h();
            lp.gravity = (toolbar.E & 112) | 8388611;
            // Type 2 marks the views that the hiding loop below leaves in place.
            lp.type = 2;
            toolbar.z.setLayoutParams(lp);
            toolbar.addView(toolbar.z);
        }
        // Hide every other child while the action view is expanded.
        for (int i = toolbar.getChildCount() - 1; i >= 0; i--) {
            View child = toolbar.getChildAt(i);
            ToolbarLayoutParams lp2 = (ToolbarLayoutParams) child.getLayoutParams();
            // The loop runs from the last child down, so removeViewAt doesn't shift children not
            // yet visited; toolbar.r also stays.
            if (lp2.type != 2 && child != toolbar.r) {
                toolbar.removeViewAt(i);
                toolbar.V.add(child);
            }
        }
        toolbar.requestLayout();
        item.T = true;
        item.E.p(false);
        View view = toolbar.z;
        if (view instanceof CollapsibleActionView) {
            ((CollapsibleActionView) view).onActionViewExpanded();
        }
        toolbar.t();
        return true;
    }

    @Override
    public final boolean collapseItemView(MenuItemImpl item) {
        Toolbar toolbar = this.toolbar;
        View view = toolbar.z;
        if (view instanceof CollapsibleActionView) {
            ((CollapsibleActionView) view).onActionViewCollapsed();
        }
        toolbar.removeView(toolbar.z);
        toolbar.removeView(toolbar.y);
        toolbar.z = null;
        ArrayList hiddenViews = toolbar.V;
        // Children were parked from the highest index down, so re-adding from the end of the list
        // restores their original order. For example, children A and B parked as [B, A] come back
        // as A, then B.
        for (int i = hiddenViews.size() - 1; i >= 0; i--) {
            toolbar.addView((View) hiddenViews.get(i));
        }
        // Clearing the list stops a later collapse from adding the same views again.
        hiddenViews.clear();
        this.expandedItem = null;
        toolbar.requestLayout();
        item.T = false;
        item.E.p(false);
        toolbar.t();
        return true;
    }
}
