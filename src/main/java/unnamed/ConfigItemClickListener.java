/*
 * Handles clicks on rows of an export-options list, with the action chosen by the type code given
 * at construction. Type 0 selects a row, or opens a configuration dialog when the row is already
 * selected. Any other type removes the export configuration at the row's position. Both paths
 * reach the host screen through the adapter's listener wrapper, and do nothing when the holder has
 * no binding position or no listener is set.
 */
package unnamed;

import android.view.View;

import com.obritra.export.ExportConfiguration;

import java.util.ArrayList;

public final class ConfigItemClickListener implements View.OnClickListener {

    // Selects which action onClick performs.
    public final int type;
    public final ExportOptionsAdapter owner;
    public final BaseViewHolder holder;

    public ConfigItemClickListener(ExportOptionsAdapter owner, BaseViewHolder holder, int type) {
        this.type = type;
        this.owner = owner;
        this.holder = holder;
    }

    @Override
    public final void onClick(View view) {
        int type = this.type;
        final ExportOptionsAdapter owner = this.owner;
        BaseViewHolder holder = this.holder;
        int position;
        ShareHost host;
        ArrayList items;
        LambdaWrapper cacheHolder;
        switch (type) {
            case 0:
                items = owner.items;
                position = holder.getBindingPosition();
                // A holder that is not bound to an adapter position reports -1, and indexing the
                // items with it is not meaningful, so the click is ignored.
                if (position == -1) {
                    break;
                }

                // A second click on the already selected row edits it; a click on any other row
                // only moves the selection and refreshes the preview.
                if (position == owner.selectedIndex) {
                    cacheHolder = (LambdaWrapper) owner.listener;
                    if (cacheHolder != null) {
                        ExportConfiguration config = (ExportConfiguration) items.get(position);
                        ShareHost dialogHost = (ShareHost) cacheHolder.target;
                        ExportConfigDialog dialog = new ExportConfigDialog();
                        // The dialog's mode carries the row position being edited, so its result
                        // can be tied back to that row.
                        dialog.mode = position;
                        dialog.configuration = new ExportConfiguration(config);
                        dialogHost.sourceAdapter.getSelection().clear();
                        dialog.listener = new TextStyleSpec(8, dialogHost);
                        dialog.show(dialogHost.getChildFragmentManager(), "configs");
                    }
                } else {
                    owner.selectItem(position);
                    cacheHolder = (LambdaWrapper) owner.listener;
                    if (cacheHolder != null) {
                        ExportConfiguration config = (ExportConfiguration) items.get(position);
                        host = (ShareHost) cacheHolder.target;
                        host.updatePreview();
                    }
                }
                break;
            default:
                position = holder.getBindingPosition();
                if (position != -1) {
                    cacheHolder = (LambdaWrapper) owner.listener;
                    if (cacheHolder != null) {
                        host = (ShareHost) cacheHolder.target;
                        // Removal is by row position within the settings for the host's currently
                        // selected elements, after which the host is told the settings changed.
                        host.getDocumentExportSettings().removeExportConfigurationAt(position, host.selectedElements);
                        host.notifyExportSettingsChanged();
                    }
                }
                break;
        }
    }
}
