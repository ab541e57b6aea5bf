/*
 * Tracks whether a single TaskAction has run and what it returned, and passes progress updates to
 * a dialog listener. runOnce and setSource both start the action at most once, guarded by started.
 * In both, the state changes happen while holding this object's lock, but the action and the
 * listener are called outside it. If runOnce finds no source, it marks the state done. A later
 * setSource then runs the new action at once.
 */
package unnamed;

public final class TaskState {
   public TaskAction source;
   public boolean done = false;
   public boolean started;
   public int progress = 0;
   public LongRunningTaskDialogFragment listener;
   public boolean paused;
   public boolean enabled = true;
   public long timeoutMillis = 500L;
   public boolean cancellable;
   public boolean determinate;
   public long startDelay;

   /**
    * Returns true when done. It returns false while the action runs on another call. With no
    * source it marks done and returns true.
    */
   public final boolean runOnce() {
      TaskAction action;
      synchronized (this) {
         if (this.done) {
            return true;
         }

         if (this.started) {
            return false;
         }

         action = this.source;
         if (action == null) {
            this.done = true;
            return true;
         }

         // done is set to true before the action runs. Another call made meanwhile gets true from
         // isDone until the real result replaces it.
         this.done = true;
         this.started = true;
      }

      // The action runs outside the lock; its result replaces the provisional state.
      boolean result = action.perform();
      synchronized (this) {
         this.done = result;
      }

      return result;
   }

   public final boolean isDone() {
      boolean result;
      synchronized (this) {
         result = this.done;
      }

      return result;
   }

   public final void setSource(TaskAction action) {
      boolean shouldRun;
      synchronized (this) {
         this.source = action;
         // Runs the action only if runOnce has already finished without a source and nothing has
         // started yet. Otherwise it just stores the action.
         if (this.done && action != null && !this.started) {
            shouldRun = true;
         } else {
            shouldRun = false;
         }

         if (shouldRun) {
            this.started = true;
         }
      }

      if (!shouldRun) {
         return;
      }

      boolean result = action.perform();
      synchronized (this) {
         this.done = result;
      }
   }

   /**
    * The listener is read under the lock and called outside it, so updateProgress cannot block
    * other state calls.
    */
   public final void setProgress(int progress) {
      LongRunningTaskDialogFragment currentListener;
      synchronized (this) {
         this.progress = progress;
         currentListener = this.listener;
      }

      if (currentListener != null) {
         currentListener.updateProgress(progress);
      }

   }
}
