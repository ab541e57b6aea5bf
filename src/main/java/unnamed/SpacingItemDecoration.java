/*
 * Supplies per-item offsets so RecyclerView items are evenly spaced. In mode 0 the offsets depend
 * on the layout manager. Grids and staggered grids split spacing between columns in proportion to
 * the column index, so gutters match the edges. Linear lists get full spacing at the ends and half
 * spacing on each side between items. Any other mode ignores the layout manager and spaces items
 * along one axis chosen by gap.
 */
package unnamed;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

public final class SpacingItemDecoration extends RecyclerView.ItemDecoration {
    /**
     * In mode 0 grids, spacing always sets the left and right offsets and gap sets top and bottom,
     * whichever way the grid scrolls; linear lists use spacing alone.
     */
    public int spacing;
    // Outside mode 0 a value of 2 lays the items out horizontally.
    public final int gap;
    /**
     * 0 picks offsets by layout manager; every other value uses the single-axis rules of the
     * default branch.
     */
    public final int mode;

    public SpacingItemDecoration(int itemSpacing, int gridSpacing, int mode) {
        this.mode = mode;
        // Mode 1 forces gap to 2 and ignores gridSpacing; any other mode keeps gridSpacing as gap,
        // so a gridSpacing of 2 also gives horizontal spacing.
        switch (mode) {
            case 1:
                this.spacing = itemSpacing;
                this.gap = 2;
                return;
            default:
                this.spacing = itemSpacing;
                this.gap = gridSpacing;
                return;
        }
    }

    @Override
    public final void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        RecyclerView.LayoutManager layoutManager;
        RecyclerView.Adapter adapter;
        RecyclerView.ViewHolder holder;
        switch (this.mode) {
            case 0:
                adapter = parent.getAdapter();
                layoutManager = parent.getLayoutManager();
                holder = parent.getChildViewHolder(view);
                int spanIndex = -1;
                // Holder position -1 means none is known, so the adapter position is asked instead; if that also
                // gives -1 the offsets are left untouched.
                int holderPosition = holder != null ? holder.getPosition() : -1;
                int position = holderPosition;
                if (holderPosition == -1) {
                    position = parent.getChildAdapterPosition(view);
                }
                // outRect is cleared only inside this check, so a view without a known position
                // keeps the offsets it arrived with. A layout manager of none of the three types
                // below ends with all zeros.
                if (adapter != null && position != -1) {
                    outRect.set(0, 0, 0, 0);
                    // GridLayoutManager is tested before LinearLayoutManager because it extends it
                    // and would otherwise take the linear branch.
                    if (layoutManager instanceof GridLayoutManager) {
                        GridLayoutManager gridManager = (GridLayoutManager) layoutManager;
                        // Layout direction 0 is left-to-right and orientation 1 is vertical; in
                        // right-to-left layouts the start and end offsets swap sides.
                        boolean ltr = parent.getLayoutDirection() == 0;
                        boolean vertical = gridManager.getOrientation() == 1;
                        int spanCount = gridManager.getSpanCount();
                        int itemCount = adapter.getItemCount();
                        if (vertical) {
                            int row = position / spanCount;
                            int column = position % spanCount;
                            // Example: 7 items in 3 spans gives lastRow (7-1)/3 = 2, so only
                            // positions 6 and above get the full bottom gap. Rows between edges
                            // get half a gap on each side, and adjacent halves add up to one gap.
                            int lastRow = (itemCount - 1) / spanCount;
                            if (row == 0) {
                                outRect.top = this.gap;
                            } else {
                                outRect.top = this.gap / 2;
                            }
                            if (row == lastRow) {
                                outRect.bottom = this.gap;
                            } else {
                                outRect.bottom = this.gap / 2;
                            }
                            // The column comes from the position alone. Each column's start share
                            // shrinks and its end share grows: with 3 spans and spacing 30,
                            // columns 0, 1 and 2 get start/end of 30/10, 20/20 and 10/30. Outer
                            // edges therefore get 30, and each gutter gets 10+20 = 30.
                            int startOffset = ((spanCount - column) * this.spacing) / spanCount;
                            if (ltr) {
                                outRect.left = startOffset;
                            } else {
                                outRect.right = startOffset;
                            }
                            int endOffset = ((column + 1) * this.spacing) / spanCount;
                            if (ltr) {
                                outRect.right = endOffset;
                            } else {
                                outRect.left = endOffset;
                            }
                        } else {
                            // In a horizontal grid the scroll axis is horizontal, so column counts
                            // along it and row is the slot across it. The edge rules then act on
                            // left and right, and the proportional split acts on top and bottom
                            // using gap.
                            int row = position % spanCount;
                            int column = position / spanCount;
                            int lastColumn = (itemCount - 1) / spanCount;
                            if (column == 0) {
                                if (ltr) {
                                    outRect.left = this.spacing;
                                } else {
                                    outRect.right = this.spacing;
                                }
                            } else if (ltr) {
                                outRect.left = this.spacing / 2;
                            } else {
                                outRect.right = this.spacing / 2;
                            }
                            if (column == lastColumn) {
                                if (ltr) {
                                    outRect.right = this.spacing;
                                } else {
                                    outRect.left = this.spacing;
                                }
                            } else if (ltr) {
                                outRect.right = this.spacing / 2;
                            } else {
                                outRect.left = this.spacing / 2;
                            }
                            // Example: with 2 spans and gap 12, row 0 gets top 12 and bottom 6,
                            // and row 1 gets top 6 and bottom 12.
                            outRect.top = ((spanCount - row) * this.gap) / spanCount;
                            outRect.bottom = ((row + 1) * this.gap) / spanCount;
                        }
                    } else if (layoutManager instanceof StaggeredGridLayoutManager) {
                        StaggeredGridLayoutManager staggeredManager = (StaggeredGridLayoutManager) layoutManager;
                        // Staggered items can land in any span, so the span index is read from the
                        // view's layout params rather than derived from the position.
                        spanIndex = ((StaggeredGridLayoutManager.LayoutParams) view.getLayoutParams()).getSpanIndex();
                        boolean ltr = parent.getLayoutDirection() == 0;
                        boolean vertical = staggeredManager.getOrientation() == 1;
                        int spanCount = staggeredManager.getSpanCount();
                        int itemCount = adapter.getItemCount();
                        if (vertical) {
                            // Only rows after the first get a top gap, and no bottom offset is
                            // set, so consecutive rows are exactly one gap apart; the row is still
                            // estimated as position / spanCount.
                            int row = position / spanCount;
                            int lastRow = itemCount / spanCount;
                            if (row != 0) {
                                outRect.top = this.gap;
                            }
                            // Same proportional split as the grid branch, driven by the real span
                            // index instead of the position.
                            int startOffset = ((spanCount - spanIndex) * this.spacing) / spanCount;
                            if (ltr) {
                                outRect.left = startOffset;
                            } else {
                                outRect.right = startOffset;
                            }
                            int endOffset = ((spanIndex + 1) * this.spacing) / spanCount;
                            if (ltr) {
                                outRect.right = endOffset;
                            } else {
                                outRect.left = endOffset;
                            }
                        } else {
                            int lastColumn = itemCount / spanCount;
                            int column = position / spanCount;
                            // Columns after the first get full spacing on their start side only,
                            // which gives one spacing between columns and none at the outer edges.
                            if (column != 0) {
                                if (ltr) {
                                    outRect.left = this.spacing;
                                } else {
                                    outRect.right = this.spacing;
                                }
                            }
                            outRect.top = ((spanCount - spanIndex) * this.gap) / spanCount;
                            outRect.bottom = ((spanIndex + 1) * this.gap) / spanCount;
                        }
                    } else if (layoutManager instanceof LinearLayoutManager) {
                        boolean vertical = ((LinearLayoutManager) layoutManager).getOrientation() == 1;
                        boolean ltr = parent.getLayoutDirection() == 0;
                        // In a vertical list the first item gets full top spacing and the others
                        // get half, while both sides get full spacing whatever the direction.
                        if (vertical) {
                            if (position == 0) {
                                outRect.top = this.spacing;
                            } else {
                                outRect.top = this.spacing / 2;
                            }
                            // With a single item, position 0 is also the last, so it gets full
                            // spacing at both ends.
                            boolean isLast = position == adapter.getItemCount() - 1;
                            if (isLast) {
                                outRect.bottom = this.spacing;
                            } else {
                                outRect.bottom = this.spacing / 2;
                            }
                            if (ltr) {
                                outRect.left = this.spacing;
                            } else {
                                outRect.right = this.spacing;
                            }
                            if (ltr) {
                                outRect.right = this.spacing;
                            } else {
                                outRect.left = this.spacing;
                            }
                        } else {
                            // A horizontal list mirrors the vertical rules along left and right,
                            // with full spacing on top and bottom.
                            if (position == 0) {
                                if (ltr) {
                                    outRect.left = this.spacing;
                                } else {
                                    outRect.right = this.spacing;
                                }
                            } else if (ltr) {
                                outRect.left = this.spacing / 2;
                            } else {
                                outRect.right = this.spacing / 2;
                            }
                            boolean isLast = position == adapter.getItemCount() - 1;
                            if (isLast) {
                                if (ltr) {
                                    outRect.right = this.spacing;
                                } else {
                                    outRect.left = this.spacing;
                                }
                            } else if (ltr) {
                                outRect.right = this.spacing / 2;
                            } else {
                                outRect.left = this.spacing / 2;
                            }
                            outRect.top = this.spacing;
                            outRect.bottom = this.spacing;
                        }
                    }
                }
                return;
            default:
                // Outside mode 0 the layout manager is ignored: gap == 2 spaces items along start
                // and end, and any other gap spaces them along top and bottom.
                int size = this.spacing;
                // Unlike mode 0, offsets are zeroed before the position check, so a view with no
                // position ends with no offsets.
                outRect.set(0, 0, 0, 0);
                adapter = parent.getAdapter();
                holder = parent.getChildViewHolder(view);
                int holderIndex = holder != null ? holder.getPosition() : -1;
                int index = holderIndex;
                if (holderIndex == -1) {
                    index = parent.getChildAdapterPosition(view);
                }
                if (adapter != null && index != -1) {
                    boolean leftToRight = parent.getLayoutDirection() == 0;
                    // Example: with spacing 16 the first item gets 16 at its leading edge and 8 at
                    // its trailing edge, middle items get 8 and 8, and the last gets 8 and 16.
                    // Neighbours are then 16 apart, and the list ends sit 16 from the edges.
                    if (index == 0) {
                        if (this.gap == 2) {
                            if (leftToRight) {
                                outRect.left = size;
                            } else {
                                outRect.right = size;
                            }
                        } else {
                            outRect.top = size;
                        }
                    } else if (this.gap == 2) {
                        if (leftToRight) {
                            outRect.left = size / 2;
                        } else {
                            outRect.right = size / 2;
                        }
                    } else {
                        outRect.top = size / 2;
                    }
                    // The horizontal cases return early so the bottom assignment after them
                    // applies only to vertical spacing.
                    if (index == adapter.getItemCount() - 1) {
                        if (this.gap == 2) {
                            if (leftToRight) {
                                outRect.right = size;
                                return;
                            } else {
                                outRect.left = size;
                                return;
                            }
                        }
                        outRect.bottom = size;
                        return;
                    }
                    if (this.gap == 2) {
                        if (leftToRight) {
                            outRect.right = size / 2;
                            return;
                        } else {
                            outRect.left = size / 2;
                            return;
                        }
                    }
                    outRect.bottom = size / 2;
                    return;
                }
                return;
        }
    }

    /**
     * Single-value form: mode 0 with the same value for spacing and gap, so grid columns and rows
     * are spaced alike.
     */
    public SpacingItemDecoration(int spacing) {
        this.mode = 0;
        this.spacing = spacing;
        this.gap = spacing;
    }
}
