/*
 * Runs the circle radius dialog. onCreate seeds hasValue and value from the default arrangement
 * settings. onViewCreated wires the cancel and done listeners, the two mode cards and the value
 * controls. updateSelection keeps the cards' activated state and the value display in step with
 * those two fields. The fields must be set before the views exist, because the final
 * updateSelection call reads them.
 */
package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.material.card.MaterialCardView;
import com.obritra.editor.Expression;
import com.obritra.ui.views.ValueControlsLayout;

import org.picquantmedia.grafika.R;

/**
 * Dialog of the arrange panel's circle radius: automatic, or a fixed value (hasValue). Its
 * cancel and done buttons are CircleRadiusClickListener 0 and 1.
 */
public class ControlsHost extends PanelSheetFragment {
    public boolean hasValue;
    public double value;
    public MaterialCardView autoCard;
    public MaterialCardView fixedCard;
    public ValueControlsLayout valueControls;

    /**
     * Closes the sheet; this gives listeners holding this fragment a way to end the dialog.
     */
    public final void dismissPanel() {
        dismiss();
    }

    /**
     * Needs all three views assigned, so it may only run once onViewCreated has found them.
     */
    public final void updateSelection() {
        autoCard.setActivated(!hasValue);
        fixedCard.setActivated(hasValue);
        valueControls.refreshDisplay();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AlignmentState settings = EditorSettingsReader.DEFAULT_SETTINGS;
        // An automatic radius in the settings means no fixed value, so the flag is its negation.
        hasValue = !settings.autoRadius;
        value = settings.radius;
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_arrangement_circle_radius_chooser, container, false);
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        view.findViewById(R.id.btn_cancel).setOnClickListener(new CircleRadiusClickListener(this, 0));
        view.findViewById(R.id.btn_done).setOnClickListener(new CircleRadiusClickListener(this, 1));
        autoCard = view.findViewById(R.id.btn_auto);
        // Each card sets the mode and refreshes both, so exactly one card shows as activated.
        autoCard.setOnClickListener(v -> {
            hasValue = false;
            updateSelection();
        });
        fixedCard = view.findViewById(R.id.btn_fixed);
        fixedCard.setOnClickListener(v -> {
            hasValue = true;
            updateSelection();
        });
        valueControls = view.findViewById(R.id.controls_radius);
        valueControls.setHostFragment(this);
        // The model is always enabled, so the radius can be edited even while automatic is chosen.
        valueControls.setCallback(new ValueModel() {
            @Override
            public boolean isEnabled() {
                return true;
            }

            @Override
            public double getValue() {
                return value;
            }

            @Override
            public void applyExpression(Expression expression) {
                // The expression works on the current value, and editing it leaves hasValue
                // unchanged.
                value = expression.evaluate(value);
                updateSelection();
            }
        });
        // The first call shows the state from onCreate before any tap.
        updateSelection();
    }
}
