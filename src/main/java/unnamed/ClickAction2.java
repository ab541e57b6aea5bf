package unnamed;

import android.view.View;

import com.obritra.platform.AndroidUtils;
import com.obritra.settings.global.GlobalSettings;

import java.util.ArrayList;

import org.picquantmedia.grafika.R;

/**
 * kind 7: the image quality button of the editor settings opens a chooser of the qualities
 * EditorSettingsFragment names (0 low, 1 medium, 2 high); the chosen index becomes the setting.
 */
public final class ClickAction2 implements View.OnClickListener, Consumer2 {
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
            case 7:
                GlobalSettings.instance.setEditorImageQuality((Integer) value);
                ((EditorSettingsFragment) this.target).refreshValues();
                return;
        }
    }
}
