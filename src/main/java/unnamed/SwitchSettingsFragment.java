/*
 * Switches and their getters are kept in two parallel lists that bind fills in onViewCreated, and
 * index i of values reads what switch i should show. A toggle writes through its setter at once.
 * onSettingsChanged, run at view creation and on resume, reads every getter back and corrects only
 * the switches that differ. The int stored under "tab" by newInstance picks both the layout and
 * the set of switches bound, so the fragment needs that argument before its view is created.
 */
package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.material.materialswitch.MaterialSwitch;
import com.google.android.material.slider.Slider;
import com.obritra.settings.global.GlobalSettings;

import java.util.ArrayList;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

import org.picquantmedia.grafika.R;

/**
 * The snapping (tab 1) and ruler (tab 3) pages of the global settings dialog: each switch shows one
 * setting of GlobalSettings and writes it back; the snapping page also sets the snapping strength.
 */
public class SwitchSettingsFragment extends SettingsPageFragment {
    /**
     * Parallel to values: entry i of switches shows the value from entry i of values.
     */
    private final ArrayList<MaterialSwitch> switches = new ArrayList<>();
    private final ArrayList<BooleanSupplier> values = new ArrayList<>();
    /**
     * Set only on the snapping page and null on the ruler page, which onSettingsChanged checks
     * for.
     */
    public Slider strengthSlider;

    public static SwitchSettingsFragment newInstance(int tab) {
        SwitchSettingsFragment fragment = new SwitchSettingsFragment();
        Bundle args = new Bundle();
        args.putInt("tab", tab);
        fragment.setArguments(args);
        return fragment;
    }

    private boolean isRulerPage() {
        // Any tab other than 3 is treated as the snapping page.
        return requireArguments().getInt("tab") == 3;
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup parent) {
        return inflater.inflate(isRulerPage() ? R.layout.fragment_ruler_settings : R.layout.fragment_snapping_settings, parent, false);
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        GlobalSettings s = GlobalSettings.instance;
        // Cleared so that a second view creation does not keep the previous view's switches in the
        // lists.
        switches.clear();
        values.clear();
        if (isRulerPage()) {
            bind(view, R.id.switch_ruler, s::getRulerEnabled, s::setRulerEnabled);
            bind(view, R.id.switch_ruler_sync_with_grid, s::getRulerSyncWithGridEnabled, s::setRulerSyncWithGridEnabled);
        } else {
            bind(view, R.id.switch_snapping, s::getSnappingEnabled, s::setSnappingEnabled);
            bind(view, R.id.switch_snapping_vibrations, s::getSnappingVibrationsEnabled, s::setSnappingVibrationsEnabled);
            bind(view, R.id.switch_snap_to_grid, s::getSnapToGridEnabled, s::setSnapToGridEnabled);
            bind(view, R.id.switch_snap_to_bounds, s::getSnapToBoundsEnabled, s::setSnapToBoundsEnabled);
            bind(view, R.id.switch_snap_to_outlines, s::getSnapToOutlinesEnabled, s::setSnapToOutlinesEnabled);
            bind(view, R.id.switch_snap_to_centers, s::getSnapToCenterEnabled, s::setSnapToCentersEnabled);
            bind(view, R.id.switch_snap_to_canvas, s::getSnapToCanvasEnabled, s::setSnapToCanvasEnabled);
            bind(view, R.id.switch_snap_to_baselines, s::getSnapToBaselinesEnabled, s::setSnapToBaselinesEnabled);
            bind(view, R.id.switch_snap_to_nodes, s::getSnapToNodesEnabled, s::setSnapToNodesEnabled);
            bind(view, R.id.switch_snap_to_hidden_objects, s::getSnapToHiddenObjectsEnabled, s::setSnapToHiddenObjectsEnabled);
            bind(view, R.id.switch_snap_to_group_children, s::getSnapToGroupChildrenEnabled, s::setSnapToGroupChildrenEnabled);
            strengthSlider = view.findViewById(R.id.slider_snapping_strength);
            // Only user drags are written, so setValue calls from onSettingsChanged, which are not
            // from the user, do not write the setting back.
            strengthSlider.addOnChangeListener((slider, value, fromUser) -> {
                if (fromUser) {
                    s.setSnappingStrength(value);
                }
            });
        }
        // Loads the stored values into the switches and the slider after all of them are bound.
        onSettingsChanged();
    }

    private void bind(View view, int id, BooleanSupplier getter, Consumer<Boolean> setter) {
        MaterialSwitch toggle = view.findViewById(id);
        // Also fires when onSettingsChanged calls setChecked on a switch whose state differs,
        // which writes back the value just read.
        toggle.setOnCheckedChangeListener((button, checked) -> setter.accept(checked));
        switches.add(toggle);
        values.add(getter);
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Refreshed on resume to show changes made while the page was not visible.
        onSettingsChanged();
    }

    /** Shows the stored values, also after a change made elsewhere or a reset. */
    @Override
    public final void onSettingsChanged() {
        for (int i = 0; i < switches.size(); i++) {
            boolean value = values.get(i).getAsBoolean();
            // Switches that already match are skipped, so their listeners are not called again.
            if (switches.get(i).isChecked() != value) {
                switches.get(i).setChecked(value);
            }
        }
        if (strengthSlider != null) {
            float strength = (float) GlobalSettings.instance.getSnappingStrength();
            // Clamped into the slider's own range, since a Slider rejects values outside it; for
            // example, with a range of 0 to 1 a stored 1.5 shows as 1.
            strengthSlider.setValue(Math.max(strengthSlider.getValueFrom(), Math.min(strengthSlider.getValueTo(), strength)));
        }
    }
}
