/*
 * Scroll listener that reads the ListPopup's shared pendingRunnable, handler and popupWindow
 * fields; onScroll is intentionally empty.
 */
package unnamed;

import android.widget.AbsListView;
import android.widget.PopupWindow;

/**
 * On a touch scroll, cancels the popup's pending runnable and runs it right away.
 */
public final class PopupScrollListener implements AbsListView.OnScrollListener {
  public final ListPopup popup;

  public PopupScrollListener(final ListPopup popup) {
    this.popup = popup;
  }

  @Override
  public final void onScrollStateChanged(final AbsListView view, final int scrollState) {
    final ListPopup popup = this.popup;
    final PopupRunnable clearScroll = popup.pendingRunnable;
    final PopupWindow window = popup.popupWindow;
    // Acts only when a drag starts, the window's input method mode is not INPUT_METHOD_NOT_NEEDED,
    // and it has content; removing the callback first keeps a queued copy from running again
    // later.
    if (scrollState == SCROLL_STATE_TOUCH_SCROLL
        && window.getInputMethodMode() != PopupWindow.INPUT_METHOD_NOT_NEEDED
        && window.getContentView() != null) {
      popup.handler.removeCallbacks(clearScroll);
      clearScroll.run();
    }
  }

  @Override
  public final void onScroll(final AbsListView view, final int firstVisibleItem,
      final int visibleItemCount, final int totalItemCount) {
  }
}
