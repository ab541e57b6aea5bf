/*
 * A Handler bound to a given looper that records an integer messageType. dispatchMessage sends
 * types 0 to 3, and any other type except 4, straight to Handler.dispatchMessage. Type 4 goes
 * through dispatchRaw, which ends in the same base dispatch.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

public class TypedHandler extends Handler {
  public final int messageType;

  public TypedHandler(Looper looper, int messageType) {
    super(looper);
    this.messageType = messageType;
    switch (messageType) {
      case 0:
        Looper.getMainLooper();
        break;
      case 1:
        Looper.getMainLooper();
        break;
      case 2:
        Looper.getMainLooper();
        break;
      case 3:
        Looper.getMainLooper();
        break;
      case 4:
        Looper.getMainLooper();
        break;
      default:
        Looper.getMainLooper();
        break;
    }
  }

  /**
   * Messages go to the callback first, and handleMessage runs only if the callback returns false.
   */
  public TypedHandler(Looper looper, Handler.Callback callback, int messageType) {
    super(looper, callback);
    this.messageType = messageType;
  }

  public TypedHandler(Looper looper, int messageType, boolean fromRealObjectsOnly) {
    super(looper);
    this.messageType = messageType;
  }

  /**
   * Calls Handler.dispatchMessage directly, so subclasses can still reach the base dispatch after
   * overriding dispatchMessage.
   */
  public void dispatchRaw(Message msg) {
    super.dispatchMessage(msg);
  }

  @Override
  public void dispatchMessage(Message msg) {
    switch (messageType) {
      case 0:
      case 1:
      case 2:
      case 3:
        super.dispatchMessage(msg);
        break;
      case 4:
        dispatchRaw(msg);
        break;
      default:
        super.dispatchMessage(msg);
        break;
    }
  }
}
