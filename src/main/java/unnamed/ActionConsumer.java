/*
 * Applies one of two actions to a ProtoBuilder3 passed in as an untyped object. The kind given at
 * construction picks the action, and the data comes from the owning PlaybackState.
 */
package unnamed;

public final class ActionConsumer implements EventAction {
    public final int kind;
    public final PlaybackState owner;

    public ActionConsumer(PlaybackState playbackState, int kind) {
        this.kind = kind;
        this.owner = playbackState;
    }

    @Override
    public final void accept(Object obj) {
        int kind = this.kind;
        PlaybackState owner = this.owner;
        // The cast throws ClassCastException if accept receives anything other than a
        // ProtoBuilder3.
        ProtoBuilder3 builder = (ProtoBuilder3) obj;
        switch (kind) {
            case 0:
                int i = PlaybackController.sharedState;
                builder.setTrackGroups(
                        owner.trackGroups);
                return;
            // Every kind other than 0 lands here, so kind 1 and any unexpected value behave the
            // same way.
            default:
                int state = PlaybackController.sharedState;
                ServiceState playbackParameters = owner.playbackParameters;
                builder.refresh();
                return;
        }
    }
}
