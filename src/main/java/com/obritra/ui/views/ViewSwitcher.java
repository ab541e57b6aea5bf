package com.obritra.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * A placeholder that, like a ViewStub, puts a layout in its place when inflated: the inflated view
 * takes the placeholder's id, index and layout params. The width and height that the layout's own
 * root asked for are kept (getOriginalLayoutWidth/Height), so a panel can fall back to them.
 */
public final class ViewSwitcher extends View {
    public int layoutResource;
    public LayoutInflater inflater;
    public int originalLayoutWidth;
    public int originalLayoutHeight;

    public ViewSwitcher(Context context) {
        this(context, null);
    }

    public ViewSwitcher(Context context, AttributeSet attrs) {
        super(context, attrs);
        setVisibility(GONE);
        setWillNotDraw(true);
    }

    public final void setLayoutResource(int layoutResource) {
        this.layoutResource = layoutResource;
    }

    public final void setLayoutInflater(LayoutInflater inflater) {
        this.inflater = inflater;
    }

    public final int getOriginalLayoutWidth() {
        return originalLayoutWidth;
    }

    public final int getOriginalLayoutHeight() {
        return originalLayoutHeight;
    }

    @Override
    protected final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(0, 0);
    }

    /**
     * Replaces this placeholder in its parent with the layout and returns the inflated view.
     */
    public final View inflate() {
        ViewGroup parent = (ViewGroup) getParent();
        LayoutInflater layoutInflater = inflater != null ? inflater : LayoutInflater.from(getContext());
        View view = layoutInflater.inflate(layoutResource, parent, false);
        ViewGroup.LayoutParams own = view.getLayoutParams();
        originalLayoutWidth = own != null ? own.width : 0;
        originalLayoutHeight = own != null ? own.height : 0;
        if (getId() != NO_ID) {
            view.setId(getId());
        }
        int index = parent.indexOfChild(this);
        parent.removeViewInLayout(this);
        ViewGroup.LayoutParams params = getLayoutParams();
        if (params != null) {
            parent.addView(view, index, params);
        } else {
            parent.addView(view, index);
        }
        return view;
    }
}
