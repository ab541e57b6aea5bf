/*
 * Edits copies of the shared tangent settings. onCreate reads them into enabled and value, the
 * controls change only these fields, and refreshViews shows them. Nothing here writes them back.
 * The views exist only after onViewCreated, so refreshViews must not run earlier.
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
 * Dialog of the arrange panel's "align with tangent" option: off or on, and the value sent with
 * it (DialogClickHandler: 0 cancel, 1 done, 2 off, 3 on). The value is whole degrees that the
 * items turn by beside the tangent; only the name of the option tells this, the code does not.
 */
public class ArrangementOptionDialog extends PanelSheetFragment {
    public boolean enabled;
    public int value;
    public MaterialCardView offCard;
    public MaterialCardView onCard;
    public ValueControlsLayout valueControls;

    /**
     * Exactly one of the off and on cards is activated, marking the current choice.
     */
    public final void refreshViews() {
        offCard.setActivated(!enabled);
        onCard.setActivated(enabled);
        valueControls.refreshDisplay();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AlignmentState settings = EditorSettingsReader.DEFAULT_SETTINGS;
        // These are copies, so edits here alone leave the shared settings unchanged.
        enabled = settings.advanced;
        value = settings.tangentAngle;
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_arrangement_tangent_chooser, container, false);
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        view.findViewById(R.id.btn_cancel).setOnClickListener(new DialogClickHandler(this, 0));
        view.findViewById(R.id.btn_done).setOnClickListener(new DialogClickHandler(this, 1));
        offCard = view.findViewById(R.id.btn_off);
        offCard.setOnClickListener(new DialogClickHandler(this, 2));
        onCard = view.findViewById(R.id.btn_on);
        onCard.setOnClickListener(new DialogClickHandler(this, 3));
        valueControls = view.findViewById(R.id.controls_tangent_angle);
        valueControls.setFieldName(getString(R.string.angle));
        valueControls.setHostFragment(this);
        valueControls.setUnits(8);
        valueControls.setCallback(new ValueModel() {
            @Override
            public boolean isEnabled() {
                // The angle can always be edited, even while the option is off.
                return true;
            }

            @Override
            public double getValue() {
                return value;
            }

            @Override
            public void applyExpression(Expression expression) {
                // The result is rounded to a whole number. A result of 12.6 stores 13, 12.5 stores
                // 13, and -2.5 stores -2.
                value = (int) Math.round(expression.evaluate(value));
                refreshViews();
            }
        });
        // Shows the copied state before any click.
        refreshViews();
    }
}
