/*
 * Translates dispatcher ad lifecycle callbacks into EventQueue calls. Loaded and rendered flush
 * pending entries, closed flushes, success posts a null record, and both failure callbacks post an
 * ErrorRecord.
 */
package unnamed;

public class ListenerAdapter extends AdEventDispatcher {
  public final EventQueue listener;

  public ListenerAdapter(
          final AdManager adManager,
          final SignalRunner signalRunner,
          final RenderRunner renderRunner,
          final LoadRunner loadRunner,
          final OpenEmitter openEmitter,
          final CloseEmitter closeEmitter,
          final ClickEmitter clickEmitter,
          final ImpressionEmitter impressionEmitter,
          final LeaveAppEmitter leaveAppEmitter,
          final EventQueue listener,
          final SetBackedCollection coreContext) {
    super(adManager, signalRunner, renderRunner, loadRunner, openEmitter, clickEmitter, leaveAppEmitter, impressionEmitter, coreContext, closeEmitter);
    this.listener = listener;
  }

  @Override
  public final void onAdLoaded() {
    listener.flushPending();
  }

  @Override
  public final void onAdClosed() {
    listener.flush();
  }

  @Override
  public final void onLoadFailed(final ErrorResponse response) {
    // The response's code and message become an ErrorRecord, so the queue gets the same type as
    // from onLoadError.
    final String name = response.getMessage();
    final int code = response.getCode();
    this.listener.postRecord(new ErrorRecord(code, name));
  }

  @Override
  public final void onLoadError(final ErrorRecord record) {
    listener.postRecord(record);
  }

  @Override
  public final void onAdRendered() {
    this.listener.flushPending();
  }

  @Override
  public final void onLoadSucceeded() {
    // Success is posted as a null record, the same value ViewBinderDelegate.onAdLoaded posts.
    this.listener.postRecord(null);
  }
}
