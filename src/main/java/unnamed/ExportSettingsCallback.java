/*
 * Receives a value from export-option controls and applies it to the share host, with the action
 * picked by the type code. Type 1 applies a positive DPI, or opens a dialog for a custom DPI when
 * the value is zero or less. Type 0 writes a changed orientation into a new configuration and
 * stores it at the selected index. Any other type just refreshes the export list.
 */
package unnamed;

import com.obritra.export.DocumentExportSettings;
import com.obritra.export.ExportConfiguration;
import com.obritra.export.ExportElement;

import java.util.ArrayList;

public final class ExportSettingsCallback implements ValueReceiver {

    // Selects which action accept performs.
    public final int type;
    public final ShareHost owner;

    public ExportSettingsCallback(ShareHost owner, int i) {
        this.type = i;
        this.owner = owner;
    }

    @Override
    public final void accept(Object value) {
        int type = this.type;
        ShareHost host = this.owner;
        switch (type) {
            case 1:
                Integer dpi = (Integer) value;
                // Zero or a negative value asks for a custom DPI instead of applying one; the
                // dialog's answer comes back through this same callback.
                if (dpi.intValue() > 0) {
                    ShareHost.applyDpiToConfiguration(host, dpi.intValue());
                } else {
                    OptionsDialog dialog = new OptionsDialog();
                    dialog.setCancelable(false);
                    dialog.outsideDismissable = true;
                    dialog.consumer = new ActionCallback(1, this);
                    dialog.show(host.getChildFragmentManager(), "custom_dpi");
                }
                break;
            case 0:
                Integer orientation = (Integer) value;
                ArrayList elements = host.selectedElements;
                ExportOptionsAdapter adapter = host.optionsAdapter;
                int index = adapter.selectedIndex;
                ExportConfiguration selected = adapter.selectedConfiguration;
                // Nothing is saved when no configuration is selected or the orientation is
                // unchanged, so repeating the current choice causes no settings update or change
                // notice.
                if (selected != null && orientation.intValue() != selected.getOrientation()) {
                    ExportConfiguration updated = new ExportConfiguration(selected);
                    // The orientation is written under property key 0 of the new configuration,
                    // leaving the selected one as it was.
                    updated.properties.put(0, orientation);
                    DocumentExportSettings settings = host.getDocumentExportSettings();
                    host.exportHelper.pruneStaleEntries(elements, settings);
                    settings.updateExportConfiguration(elements, updated, index);
                    host.notifyExportSettingsChanged();
                }
                break;
            default:
                ExportElement element = (ExportElement) value;
                host.refreshExportList();
        }
    }
}
