package unnamed;

import android.view.View;

import com.obritra.data.store.ImageGridManager;
import com.obritra.editor.StartDocumentSettingsRepository;
import com.obritra.editor.color.ComplexColor;
import com.obritra.editor.Expression;
import com.obritra.main.StartActivity;
import com.obritra.project.ProjectRepository;
import com.obritra.ui.views.ValueControlsLayout;

/**
 * The answer of a value dialog or chooser, passed on to what opened it; kind says which:
 * 1 custom export DPI, 4 the colour of the home screen's colour picker, 5 project rename, 6 local
 * images grid options, 8 recent images grid settings loaded, 9 the start screen tab selected, 10 the
 * stroke's custom dash list, 11 rotation angle, 12 and 13 the two offsets
 * of an editor panel, 19 the number typed into the value popup of a ValueControlsLayout.
 */
public final class ActionCallback implements ValueReceiver {
    public final int kind;
    public final Object target;

    public ActionCallback(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void accept(Object value) {
        switch (this.kind) {
            case 1: {
                // The custom DPI typed into the dialog; no number, no change.
                Double dpi = (Double) value;
                if (dpi != null) {
                    ShareHost.applyDpiToConfiguration(((ExportSettingsCallback) this.target).owner, dpi.intValue());
                }
                return;
            }
            case 4: {
                // The colour chosen in the home screen's "see more colors" starts a new project
                // with it as background, in the last document settings used.
                DocumentSettings last = StartDocumentSettingsRepository.loadLastSettings();
                ((HomeFragmentClickListener) this.target).fragment.applyDocumentSettings(
                        new DocumentSettings(last.limitMode, (ComplexColor) value, last.size, last.layerIndex, last.visible), false, null);
                return;
            }
            case 5:
                ProjectRepository.renameProject((String) this.target, (String) value);
                return;
            case 6: {
                // Local images use grid settings slot 2.
                LocalImagesFragment fragment = (LocalImagesFragment) ((ClickActionDispatcher) this.target).subject;
                FilterSettings settings = (FilterSettings) value;
                fragment.filterSettings = settings;
                ImageGridManager.setImageGridData(2, settings);
                fragment.configureGrid();
                fragment.loadImages();
                return;
            }
            case 9: {
                // The start screen's tab with this id is shown, the other two hidden.
                StartActivity activity = (StartActivity) this.target;
                int id = (Integer) value;
                activity.homeContainer.setVisibility(id == 0 ? View.VISIBLE : View.GONE);
                activity.projectsContainer.setVisibility(id == 1 ? View.VISIBLE : View.GONE);
                activity.accountContainer.setVisibility(id == 2 ? View.VISIBLE : View.GONE);
                return;
            }
            case 8: {
                RecentImagesFragment fragment = (RecentImagesFragment) this.target;
                fragment.filterSettings = (FilterSettings) value;
                fragment.isReady = true;
                fragment.setupGrid();
                fragment.updateVisibility();
                fragment.updateList();
                return;
            }
            case 10: {
                // The custom dash list typed as "a, b, c" goes to the stroke's controls (command 19,
                // inferred); a list that holds anything but numbers changes nothing.
                String text = (String) value;
                ControlsData data = ((StrokeAdvancedOptionsFragment) ((ClickActionDispatcher) this.target).subject).data;
                if (text == null || data == null || text.trim().isEmpty()) {
                    return;
                }
                String[] parts = text.trim().split("[,;\\s]+");
                double[] lengths = new double[parts.length];
                try {
                    for (int i = 0; i < parts.length; i++) {
                        lengths[i] = Double.parseDouble(parts[i]);
                    }
                } catch (NumberFormatException e) {
                    return;
                }
                data.sendDoubleArray(19, lengths);
                return;
            }
            case 11: {
                Double angle = (Double) value;
                if (angle != null) {
                    ((ConfigBuilder) this.target).applyStep(angle);
                }
                return;
            }
            case 12:
                applyOffset((Double) value, 18, 9);
                return;
            case 13:
                applyOffset((Double) value, 20, 11);
                return;
            case 19: {
                // The popup works in display units; the control works in pixels.
                Double number = (Double) value;
                ValueControlsLayout layout = (ValueControlsLayout) ((ValueControlHandler) this.target).target;
                if (number != null && layout.callback != null) {
                    double pixels = MiscHelpers.convertToPixels(number, layout.getUnits());
                    layout.callback.applyExpression(Expression.createConstant(pixels));
                }
                return;
            }
        }
    }

    /**
     * The panel changes the offset only by steps (command), so the step from the current value
     * (table field) to the typed one is sent.
     */
    private void applyOffset(Double value, int field, int command) {
        EditorFragment fragment = (EditorFragment) ((ValueControlHandler) this.target).target;
        ControlsData controls = fragment.controls;
        if (value == null || controls == null) {
            return;
        }
        double current = 0.0;
        FlatTable table = controls.table;
        if (table != null) {
            int o = table.fieldOffset(field);
            if (o != 0) {
                current = table.buffer.getDouble(o + table.position);
            }
        }
        controls.sendDouble(value - current, command);
        fragment.dismissSelf();
    }
}
