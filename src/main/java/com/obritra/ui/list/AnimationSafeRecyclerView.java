/*
 * Keeps an identity-based record of which children this RecyclerView has detached but not yet
 * re-attached or removed. Each detach override adds the child after the superclass has detached
 * it. Attaching or removing a detached view drops it from the record. removeDetachedViewIfOrphaned
 * lets a caller finish removing a view, but only one still recorded as detached and having no
 * parent.
 */
package com.obritra.ui.list;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.Set;

public final class AnimationSafeRecyclerView extends RecyclerView {

  /**
   * Views are matched by reference, so two views that are equal() are still tracked separately.
   */
  public final Set detachedViews;

  public AnimationSafeRecyclerView(Context context) {
    super(context);
    this.detachedViews = Collections.newSetFromMap(new IdentityHashMap<>());
  }

  public AnimationSafeRecyclerView(Context context, AttributeSet attrs) {
    super(context, attrs);
    this.detachedViews = Collections.newSetFromMap(new IdentityHashMap<>());
  }

  public AnimationSafeRecyclerView(Context context, AttributeSet attrs, int defStyle)
  {
    super(context, attrs, defStyle);
    this.detachedViews = Collections.newSetFromMap(new IdentityHashMap<>());
  }

  @Override
  public final void attachViewToParent(View view, int index, ViewGroup.LayoutParams params) {
    // A view being re-attached stops counting as detached.
    this.detachedViews.remove(view);
    super.attachViewToParent(view, index, params);
  }

  @Override
  public final void detachViewFromParent(int index) {
    // The child is looked up before detaching, because afterwards the index no longer refers to
    // it.
    View child = this.getChildAt(index);
    super.detachViewFromParent(index);
    if (child != null) {
      this.detachedViews.add(child);
    }

  }

  @Override
  public final void detachViewFromParent(View view) {
    super.detachViewFromParent(view);
    if (view != null) {
      this.detachedViews.add(view);
    }

  }

  @Override
  public final void removeDetachedView(View view, boolean animate) {
    this.detachedViews.remove(view);
    super.removeDetachedView(view, animate);
  }

  // Finishes removal of a view that was detached but never re-attached to a parent.
  public final void removeDetachedViewIfOrphaned(View view) {
    // remove() returns true only for a tracked view, so a second call for the same view does
    // nothing. The view leaves the set even when it still has a parent, and in that case it is not
    // removed.
    if (this.detachedViews.remove(view) && view.getParent() == null) {
      // Calls the superclass directly, since this class's override would only repeat the set
      // removal.
      super.removeDetachedView(view, false);
    }

  }
}
