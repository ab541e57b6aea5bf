package unnamed;

import android.view.View;

public final class PanelNavigationClickListener implements View.OnClickListener {
    public final int type;
    public final EditorHostedFragment owner;

    public PanelNavigationClickListener(EditorHostedFragment baseFragment3, int type) {
        this.type = type;
        this.owner = baseFragment3;
    }

    @Override
    public final void onClick(View view) {
        int type = this.type;
        EditorHostedFragment baseFragment3 = this.owner;
        // Type 0 is the Back button (restoreHeight goes back as the system back does). Every other
        // value, including unknown ones, returns to the main screen.
        switch (type) {
            case 0:
                baseFragment3.restoreHeight();
                return;
            default:
                baseFragment3.returnToMainScreen();
                return;
        }
    }
}
