/*
 * Holds one pending Android Message. Sending it clears the reference and returns this holder to
 * MessagePool.
 */
package unnamed;

import android.os.Message;

public final class MessageHolder {
   public Message pendingMessage;

   public final void sendAndRecycle() {
      Message message = this.pendingMessage;
      // getClass throws a NullPointerException when no message is pending.
      message.getClass();
      message.sendToTarget();
      this.pendingMessage = null;
      MessagePool.recycle(this);
   }
}
