/*
 * Receives a value and acts on it in one of two ways, fixed at construction by kind. With kind 0
 * it takes a CustomSize and, when the size differs from the stored export configuration, writes a
 * format-4 copy into the export settings of the selected elements. With kind 1 it takes an integer
 * action for a colour in the editor: add it to a palette, build a harmonic palette around it, copy
 * it to the clipboard, or drop it from the recent colours. The mode given at construction is
 * forwarded to the export update or gates the removal.
 */
package unnamed;

import android.os.Bundle;
import android.widget.Toast;

import com.obritra.editor.EditorActivity;
import com.obritra.editor.color.ColorManager;
import com.obritra.editor.color.ComplexColor;
import com.obritra.export.DocumentExportSettings;
import com.obritra.export.ExportConfiguration;
import com.obritra.platform.AndroidUtils;

import java.util.ArrayList;

import org.picquantmedia.grafika.R;

public final class ColorCallback implements ValueReceiver {
    /**
     * 0 selects the export-size path and 1 the colour-action path; accept switches on it and casts
     * payload and target to match.
     */
    public final int kind;
    public final Object payload;
    public final Object target;
    public final int mode;

    public ColorCallback(ComplexColor complexColor, EditorActivity activity, int i) {
        this.kind = 1;
        this.payload = complexColor;
        this.target = activity;
        this.mode = i;
    }

    public ColorCallback(ShareHost exportDialogFragment, ExportConfiguration exportConfiguration, int i) {
        this.kind = 0;
        this.target = exportDialogFragment;
        this.payload = exportConfiguration;
        this.mode = i;
    }

    @Override
    public final void accept(Object obj) {
        switch (this.kind) {
            case 0: {
                CustomSize size = (CustomSize) obj;
                ShareHost exportDialogFragment = (ShareHost) this.target;
                ExportConfiguration configuration = (ExportConfiguration) this.payload;
                // Nothing happens when the configuration is already format 4, its scale equals
                // size.width and a non-null custom DPI equals size.height; any mismatch, including
                // a null DPI, rebuilds it.
                if (!(configuration.getFormat() == 4 && Double.compare(size.width, configuration.getScale()) == 0 && configuration.getCustomDpi() != null && Double.compare(size.height, configuration.getCustomDpi().doubleValue()) == 0)) {
                    // The stored configuration is left as it is; the change goes into a copy, with
                    // the width stored under property key 1.
                    ExportConfiguration updated = new ExportConfiguration(configuration);
                    updated.properties.putInt(1, size.width);
                    updated.setCustomDpi(size.height);
                    updated.setFormat(4);
                    DocumentExportSettings exportSettings = exportDialogFragment.getDocumentExportSettings();
                    ArrayList list = exportDialogFragment.selectedElements;
                    // Pruning runs before the settings update and the change notification runs
                    // after it, so listeners see the updated settings.
                    exportDialogFragment.exportHelper.pruneStaleEntries(list, exportSettings);
                    exportSettings.updateExportConfiguration(list, updated, this.mode);
                    exportDialogFragment.notifyExportSettingsChanged();
                    return;
                }
                return;
            }
            default: {
                Integer i = (Integer) obj;
                EditorActivity activity = (EditorActivity) this.target;
                ComplexColor c = (ComplexColor) this.payload;
                switch (i) {
                    case 0: {
                        PaletteDialog paletteDialog = new PaletteDialog();
                        // The colour is added to the palette chosen.
                        paletteDialog.onPaletteSelected = palette -> ColorManager.INSTANCE.addColorToPaletteById((Metadata) palette, c);
                        paletteDialog.show(activity.getSupportFragmentManager(), "choose_palette");
                        return;
                    }
                    case 1: {
                        // Generates a palette around the colour.
                        Bundle args = new Bundle();
                        args.putParcelable("base.color", c);
                        activity.showPanel(ColorEditAction.NEW_HARMONIC_PALETTE, args, false);
                        return;
                    }
                    case 2: {
                        // getClass() only forces a null check on the singleton before the static
                        // copy call.
                        ColorManager.INSTANCE.getClass();
                        ColorManager.copyColor(c);
                        // The clipboard receives the colour as the hex string produced with the
                        // flag true, and a short toast confirms the copy.
                        AndroidUtils.copyToClipboard(activity, null, c.toHexString(true));
                        Toast.makeText(activity, R.string.toast_copied_to_clipboard, 0).show();
                        return;
                    }
                    case 3: {
                        // Removal from the recent colours happens only when the callback was built
                        // with mode 1; other modes ignore action 3.
                        if (this.mode == 1) {
                            ColorManager.INSTANCE.removeRecentColor(c);
                        }
                        return;
                    }
                    // Action codes other than 0 to 3 are ignored.
                    default:
                        return;
                }
            }
        }
    }
}
