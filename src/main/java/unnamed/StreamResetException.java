/*
 * IOException that reports a reset stream, keeping the ErrorCode in resetReason and also embedding
 * it in the message text.
 */
package unnamed;

import java.io.IOException;

public final class StreamResetException extends IOException {
   public final ErrorCode resetReason;

   public StreamResetException(ErrorCode resetReason) {
      super("stream was reset: " + resetReason);
      this.resetReason = resetReason;
   }
}
