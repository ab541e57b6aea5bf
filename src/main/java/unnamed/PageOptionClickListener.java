/*
 * Click handler whose which value picks one of three popups for an export dialog: a format list, a
 * list with ids 0, 1 and 2, or a single-page/multi-page choice. Each popup marks the current
 * configuration value and reports the pick to an ExportIntConsumer tagged 1, 2 or 0.
 */
package unnamed;

import android.view.View;

import java.util.ArrayList;
import java.util.Collections;

import org.picquantmedia.grafika.R;

public final class PageOptionClickListener implements View.OnClickListener {

    public final int which;
    public final ExportConfigDialog fragment;

    public PageOptionClickListener(ExportConfigDialog fragment, int which) {
        this.which = which;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        int which = this.which;
        ExportConfigDialog fragment = this.fragment;
        switch (which) {
            case 0:
                // The current orientation decides which item in the FORMATS list is checked.
                ListPopupHelper.show(v, ListPopupHelper.createItemsFromIds(ExportDialogClickListener.FORMATS, new PageSelectListener(fragment, 0), fragment.configuration.getOrientation()), new ExportIntConsumer(fragment, 1));
                return;
            case 1:
                ListPopupHelper.show(v, ListPopupHelper.createItemsFromIds(new int[]{0, 1, 2}, new PageSelectListener(fragment, 1), fragment.configuration.getColorMode()), new ExportIntConsumer(fragment, 2));
                return;
            // Any which other than 0 or 1 lands here; each entry is checked when the configured
            // quality equals its id, 0 or 1.
            default:
                ContentDescriptor d1 = ContentDescriptor.of(0, fragment.getString(R.string.single_page));
                d1.checked = fragment.configuration.getQuality() == 0;
                ContentDescriptor d2 = ContentDescriptor.of(1, fragment.getString(R.string.multi_page));
                d2.checked = fragment.configuration.getQuality() == 1;
                d2.enabled = true;
                d2.summary = "mutli_page_pdf";
                // Collect both page-mode entries into the popup list
                Object[] items = {d1, d2};
                ArrayList list = new ArrayList<>(2);
                Object item;
                for (int i = 0; i < 2; i++) {
                    item = items[i];
                    list.add(item);
                }
                // The list is wrapped as unmodifiable before ListPopupHelper receives it.
                ListPopupHelper.show(v, Collections.unmodifiableList(list), new ExportIntConsumer(fragment, 0));
                return;
        }
    }
}
