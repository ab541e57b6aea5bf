package unnamed;

import android.view.View;

import com.obritra.editor.Expression;
import com.obritra.platform.AndroidUtils;
import com.obritra.settings.global.GlobalSettings;

import java.util.ArrayList;

import org.picquantmedia.grafika.R;

/**
 * kind 7: the image quality button of the editor settings opens a chooser of the qualities
 * EditorSettingsFragment names (0 low, 1 medium, 2 high); the chosen index becomes the setting.
 * kind 1: the document settings' grid placement button (target its SectionHost) offers in front
 * or behind (0, 1), sent to the grid's controls (command 4, inferred). kind 2: its size templates
 * button (target the panel's MultiRoleHolder) opens the template browser; the chosen template's
 * units, endless switch and size are sent to the document's controls (ColorSection's commands).
 */
public final class ClickAction2 implements View.OnClickListener, ValueReceiver {
    public final int kind;
    public final Object target;
    public final Object extra;

    public ClickAction2(int kind, Object target) {
        this.kind = kind;
        this.target = target;
        this.extra = null;
    }

    public ClickAction2(Object target, Object extra, int kind) {
        this.kind = kind;
        this.target = target;
        this.extra = extra;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 1: {
                DocumentSettingsFragment fragment = ((SectionHost) this.target).fragment;
                ArrayList<String> items = new ArrayList<>(2);
                items.add(fragment.getString(R.string.placement_front));
                items.add(fragment.getString(R.string.placement_back));
                AndroidUtils.showSimplePopupMenu(view, items, this);
                return;
            }
            case 2: {
                DocumentSettingsFragment fragment = (DocumentSettingsFragment) ((MultiRoleHolder) this.target).primary;
                TemplateBrowserDialogFragment templates = new TemplateBrowserDialogFragment();
                templates.showSaveButton = false;
                templates.listener = key -> {
                    ControlsData state = fragment.documentState;
                    DocumentSettings settings = key.options;
                    if (state != null) {
                        state.sendDouble(settings.layerIndex, 6);
                        state.sendDouble(settings.visible ? 1 : 0, 4);
                        if (!settings.visible) {
                            state.sendExpression(1, Expression.createConstant(settings.size.width));
                            state.sendExpression(2, Expression.createConstant(settings.size.height));
                        }
                    }
                };
                templates.show(fragment.getChildFragmentManager(), "document_templates");
                return;
            }
            case 7: {
                EditorSettingsFragment fragment = (EditorSettingsFragment) this.target;
                ArrayList<String> items = new ArrayList<>(3);
                items.add(fragment.getString(R.string.low));
                items.add(fragment.getString(R.string.medium));
                items.add(fragment.getString(R.string.high));
                AndroidUtils.showSimplePopupMenu(view, items, this);
                return;
            }
        }
    }

    @Override
    public final void accept(Object value) {
        switch (this.kind) {
            case 1: {
                EditorControlNode grid = ((SectionHost) this.target).fragment.placementState;
                if (grid != null && value != null) {
                    grid.sendDouble((Integer) value, 4);
                }
                return;
            }
            case 7:
                GlobalSettings.instance.setEditorImageQuality((Integer) value);
                ((EditorSettingsFragment) this.target).refreshValues();
                return;
        }
    }
}
