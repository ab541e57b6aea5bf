/*
 * Forwards async load outcomes to its owner: each error goes through LoaderHost.toFailure to
 * onFailure, and each loaded frame goes to onFrameLoaded along with the label fixed at
 * construction.
 */
package unnamed;

import java.util.Objects;

public final class DelegatingListener extends AsyncCallback {
   public final String label;
   public final LoaderHost owner;

   public DelegatingListener(LoaderHost owner, String label) {
      this.label = label;
      Objects.requireNonNull(owner);
      this.owner = owner;
   }

   @Override
   public final void handleResult(LoadError error) {
      this.owner.onFailure(LoaderHost.toFailure(error));
   }

   @Override
   public final void applyFrame(Object result) {
      String label = this.label;
      FrameResult frame = (FrameResult)result;
      this.owner.onFrameLoaded(frame, label);
   }
}
