package unnamed;

import android.view.View;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.materialswitch.MaterialSwitch;
import com.obritra.editor.Expression;
import com.obritra.editor.color.ComplexColor;
import com.obritra.ui.views.ValueControlsLayout;

import org.picquantmedia.grafika.R;

/**
 * The document's size in the document settings panel: width, height and density, their units,
 * the switch of the endless canvas and the ratio lock (actionButton), which the panel shows from
 * the document's state (controls 2). updating is set while the panel sets the switch itself.
 * Commands (inferred): expressions 1 width, 2 height, 3 density; doubles 4 endless, 5 ratio lock,
 * 6 units. The width, height and density are the table's fields 22, 24 and 26 (inferred).
 */
public final class ColorSection {
    public final DocumentSettingsFragment fragment;
    public final SectionHost host;
    public final ValueControlsLayout widthControls;
    public final ValueControlsLayout heightControls;
    public final ValueControlsLayout densityControls;
    public final MaterialSwitch toggleSwitch;
    public final MaterialButton actionButton;
    public final MaterialButton unitsButton;
    public boolean updating;
    /** The colour that the section edits. */
    public final ComplexColor color = new ComplexColor();

    public ColorSection(DocumentSettingsFragment fragment, View view, SectionHost host) {
        this.fragment = fragment;
        this.host = host;
        this.widthControls = view.findViewById(R.id.controls_width);
        this.widthControls.setHostFragment(fragment);
        this.heightControls = view.findViewById(R.id.controls_height);
        this.heightControls.setHostFragment(fragment);
        this.densityControls = view.findViewById(R.id.controls_density);
        this.densityControls.setHostFragment(fragment);
        this.widthControls.setCallback(new DocumentValue(0));
        this.heightControls.setCallback(new DocumentValue(1));
        this.densityControls.setCallback(new DocumentValue(2));
        this.toggleSwitch = view.findViewById(R.id.switch_endless);
        this.toggleSwitch.setOnCheckedChangeListener((button, checked) -> {
            if (!updating) {
                send(checked ? 1 : 0, 4);
            }
        });
        this.actionButton = view.findViewById(R.id.btn_lock);
        this.actionButton.setOnClickListener(v -> send(v.isActivated() ? 0 : 1, 5));
        this.unitsButton = view.findViewById(R.id.btn_units);
        this.unitsButton.setOnClickListener(v -> {
            ControlsData state = fragment.documentState;
            if (state != null) {
                ListPopupHelper.show(v, ListPopupHelper.createItemsFromIds(new int[]{0, 1, 2, 3, 4, 5, 6, 7},
                        unit -> fragment.getString(MiscHelpers.getUnitStringRes((Integer) unit)), state.getUnits()),
                        unit -> {
                            if (unit != null) {
                                send((Integer) unit, 6);
                            }
                        });
            }
        });
    }

    public final void send(double value, int command) {
        ControlsData state = fragment.documentState;
        if (state != null) {
            state.sendDouble(value, command);
        }
    }

    /** Kind 0 the width, 1 the height (px, shown in the document's units), 2 the density (dpi). */
    public final class DocumentValue implements ValueModel {
        public final int kind;

        public DocumentValue(int kind) {
            this.kind = kind;
        }

        @Override
        public boolean isEnabled() {
            ControlsData state = fragment.documentState;
            return state != null && state.isEditable() && (kind == 2 || !state.isToggled());
        }

        @Override
        public double getValue() {
            ControlsData state = fragment.documentState;
            FlatTable table = state != null ? state.table : null;
            int offset = table != null ? table.fieldOffset(22 + 2 * kind) : 0;
            return offset != 0 ? table.buffer.getDouble(offset + table.position) : 0.0;
        }

        @Override
        public void applyExpression(Expression expression) {
            ControlsData state = fragment.documentState;
            if (state != null) {
                state.sendExpression(1 + kind, expression);
            }
        }
    }
}
