/*
 * Click listener shared by the buttons of an arrangement option dialog, where the action code
 * picks the effect: 0 only dismisses, and 1 dismisses and applies the choice. 2 turns the option
 * off, and any other code turns it on; both of these redraw the dialog.
 */
package unnamed;

import android.view.View;

import com.obritra.editor.controls.NativeEditorControls;

public final class DialogClickHandler implements View.OnClickListener {
	public final int action;
	public final ArrangementOptionDialog host;

	public DialogClickHandler(ArrangementOptionDialog host, int action) {
		this.action = action;
		this.host = host;
	}

	@Override
	public final void onClick(View view) {
		switch (this.action) {
			case 0:
				this.host.dismiss();
				break;
			case 1:
				ArrangementOptionDialog dialog = this.host;
				dialog.dismiss();
				NativeEditorControls controls = dialog.getEditorControls();
				boolean isEnabled = dialog.enabled;
				int value = dialog.value;

				// Store the choice in the arrangement settings, then pass it to the editor as command 13
				AlignmentState settings = EditorSettingsReader.DEFAULT_SETTINGS;
				settings.advanced = isEnabled;
				settings.tangentAngle = value;
				// The flag is sent as 1.0 or 0.0 next to the value; enabled with value 30 gives
				// {1.0, 30.0}.
				double[] payload = new double[]{isEnabled ? 1.0 : 0.0, (double) value};
				controls.sendDoubleArray(13, payload);
				break;
			case 2:
				ArrangementOptionDialog disabledHost = this.host;
				disabledHost.enabled = false;
				disabledHost.refreshViews();
				break;
			default:
				ArrangementOptionDialog enabledHost = this.host;
				enabledHost.enabled = true;
				enabledHost.refreshViews();
				break;
		}
	}
}
