/*
 * Dialog sheet that lets the user pick a start and an end angle for a circular arrangement.
 * onCreate copies both angles from the shared default settings, and onCreateView inflates the
 * chooser layout. onViewCreated wires the cancel and done buttons to one listener class, told
 * apart by index 0 and 1, and then sets up the two angle controls.
 */
package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.obritra.ui.views.ValueControlsLayout;

import org.picquantmedia.grafika.R;

public class CircleAnglesDialogFragment extends PanelSheetFragment {
    public ValueControlsLayout startAngleControls;
    public ValueControlsLayout endAngleControls;

    // Values read from the arrangement settings when the fragment is created
    public double savedX, savedY;

    @Override
	public final void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);
    	// The returned controls are not kept; the settings are read right after.
    	this.getEditorControls();
    	AlignmentState settings = EditorSettingsReader.DEFAULT_SETTINGS;
    	this.savedX = settings.startAngle;
        this.savedY = settings.endAngle;
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
    	return inflater.inflate(R.layout.dialog_arrangement_circle_angles_chooser, parent, false);
    }

    @Override
	public final void onViewCreated(View view, Bundle savedInstanceState) {
        view.findViewById(R.id.btn_cancel).setOnClickListener(new CircleAnglesButtonListener(this, 0));
        view.findViewById(R.id.btn_done).setOnClickListener(new CircleAnglesButtonListener(this,1));

        this.startAngleControls = view.findViewById(R.id.controls_start_angle);
        this.startAngleControls.setFieldName(this.getString(R.string.start_angle));
        this.startAngleControls.setHostFragment(this);
    	this.startAngleControls.setUnits(8);
        // Both controls get the same unit and strategy codes, so start and end angles behave
        // alike; only the callback index, 0 for start and 1 for end, tells their changes apart.
        this.startAngleControls.setStrategy(1);
        this.startAngleControls.setCallback(new CircleAngleChangeCallback(this,0));

        this.endAngleControls = view.findViewById(R.id.controls_end_angle);
        this.endAngleControls.setFieldName(this.getString(R.string.end_angle));
        this.endAngleControls.setHostFragment(this);
    	this.endAngleControls.setUnits(8);
        this.endAngleControls.setStrategy(1);
        this.endAngleControls.setCallback(new CircleAngleChangeCallback(this,1));

        // Displays are refreshed only after both controls are fully configured, so each shows its
        // value with its final units.
        this.startAngleControls.refreshDisplay();
        this.endAngleControls.refreshDisplay();        
	}
}
