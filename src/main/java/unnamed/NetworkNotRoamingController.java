/*
 * Constraint controller for work specs whose network type is 4; such a task is eligible unless the
 * network is connected and roaming at the same time.
 */
package unnamed;

public final class NetworkNotRoamingController extends ConstraintController {
    static {
        NativeEditorEvent.createTag("NetworkNotRoamingCtrlr");
    }

    public NetworkNotRoamingController(Tracker tracker) {
        super(tracker);
    }

    @Override
    public final boolean matchesTask(WorkSpec workSpec) {
        return workSpec.constraints.networkType == 4;
    }

    @Override
    public final boolean isTaskEligible(Object obj) {
        NetworkState networkState = (NetworkState) obj;
        // A disconnected network counts as eligible.
        return (networkState.isConnected && networkState.isRoaming) ? false : true;
    }
}
