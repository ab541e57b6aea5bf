/*
 * Holds a replaceable playback controller, assigned while holding the private lock object.
 */
package unnamed;

public final class TargetHolder {
   public IPlaybackController target;
   public final Object lock = new Object();

   public final void setTarget(IPlaybackController target) {
      synchronized (this.lock) {
         this.target = target;
      }

   }
}
