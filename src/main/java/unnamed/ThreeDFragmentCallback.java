package unnamed;

/**
 * The 3D panel's callbacks: kinds 1 and 2 run when its 3D controls or its selection controls get
 * a new state, and show the current tab's content again; kind 0 runs once the tabs are laid out
 * and selects the current tab.
 */
public final class ThreeDFragmentCallback implements Runnable {
    public final LightingHost host;
    public final int kind;

    public ThreeDFragmentCallback(LightingHost host, int kind) {
        this.host = host;
        this.kind = kind;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                this.host.selectTab(this.host.currentTab, false);
                return;
            default:
                this.host.refreshTabContent();
        }
    }
}
