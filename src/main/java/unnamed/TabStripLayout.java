package unnamed;

import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;

import com.obritra.tabs.ScrollingTabView;

/**
 * The row of tabs inside a ScrollingTabView. Once laid out, the tab bounds are known: the owner
 * becomes ready and a scroll that selectTab left pending is made.
 */
public final class TabStripLayout extends LinearLayout {
    public final ScrollingTabView owner;

    public TabStripLayout(ScrollingTabView owner, Context context) {
        super(context);
        this.owner = owner;
        setOrientation(HORIZONTAL);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // With centerItems, tabs that are together narrower than the strip sit in its middle.
        setGravity(this.owner.centerItems ? Gravity.CENTER : Gravity.START | Gravity.CENTER_VERTICAL);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        ScrollingTabView tabView = this.owner;
        tabView.ready = true;
        if (tabView.scrollPending) {
            tabView.scrollPending = false;
            tabView.scrollToTab(tabView.selectedIndex, false);
        }
    }
}
