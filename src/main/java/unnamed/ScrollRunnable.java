/*
 * Optionally scrolls a LinearLayoutManager, then runs a follow-up task.
 */
package unnamed;

import androidx.recyclerview.widget.LinearLayoutManager;

public final class ScrollRunnable implements Runnable {
    public final boolean shouldScroll;
    public final int position;
    public final LinearLayoutManager layoutManager;
    public final int offset;
    public final Runnable next;

    public ScrollRunnable(final boolean shouldScroll, final int position, final LinearLayoutManager layoutManager, final int offset, final Runnable next) {
        super();
        this.shouldScroll = shouldScroll;
        this.position = position;
        this.layoutManager = layoutManager;
        this.offset = offset;
        this.next = next;
    }

    @Override
    public final void run() {
        // Scrolls only when shouldScroll is set and position is not -1, passing position and
        // offset to layoutManager.o1; next runs either way, and a null next is skipped.
        if (shouldScroll && position != -1) {
            layoutManager.o1(position, offset);
        }
        if (next != null) {
            next.run();
        }
    }
}
