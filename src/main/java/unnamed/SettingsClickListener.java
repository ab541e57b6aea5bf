/*
 * Handles clicks on two settings rows, chosen by kind. Kind 0 shows a popup list of history sizes
 * with the current one checked, and any other kind opens an ItemOriginDialog seeded from the
 * stored item origin. Both read the current value from GlobalSettings.instance at click time.
 */
package unnamed;

import android.view.View;

import com.obritra.settings.global.GlobalSettings;

import java.util.ArrayList;
import java.util.Collections;

import org.picquantmedia.grafika.R;

public final class SettingsClickListener implements View.OnClickListener {
    public final EditorSettingsFragment arg;
    public final int kind;

    public SettingsClickListener(EditorSettingsFragment settingsFragment0, int kind) {
        this.kind = kind;
        arg = settingsFragment0;
    }

    @Override
    public final void onClick(View view) {
        final int kind = this.kind;
        final AppFragment arg = this.arg;

        switch (kind) {
            case 0: {
                final int historySizePref = GlobalSettings.instance.getHistorySize();

                final ContentDescriptor item1 = ContentDescriptor.of(10, "10");
                int index = 0;
                // Each fixed size is checked only on an exact match, so a stored 100 checks only
                // the second item, while a stored 50 checks none.
                item1.checked = historySizePref == 10;

                final ContentDescriptor item2 = ContentDescriptor.of(100, "100");
                item2.checked = historySizePref == 100;

                final ContentDescriptor item3 = ContentDescriptor.of(1000, "1000");
                item3.checked = historySizePref == 1000;

                // The infinite choice carries -1 and is checked for any negative preference, so a
                // stored -5 also shows as infinite.
                final ContentDescriptor item4 = ContentDescriptor.of(-1, arg.getString(R.string.infinite));
                item4.checked = historySizePref < 0;
                item4.enabled = true;
                item4.summary = "history_size_infinite";

                final Object[] items = {item1, item2, item3, item4};
                // The items are copied into a list, which is wrapped as unmodifiable before it
                // goes to ListPopupHelper with a HistorySizeListener.
                final ArrayList list = new ArrayList<>(4);
                for (; index < 4; index++) {
                    list.add(items[index]);
                }

                ListPopupHelper.show(view, Collections.unmodifiableList(list), new HistorySizeListener());
                return;
            }
            default: {
                final int origin = GlobalSettings.instance.getItemOrigin();
                final ItemOriginDialog dialog = new ItemOriginDialog();
                // The origin packs the horizontal choice in bits 2-3 and the vertical choice in
                // bits 0-1; an origin of 6, binary 0110, gives horizontal 1 and vertical 2.
                dialog.horizontal = origin >> 2 & 3;
                dialog.vertical = origin & 3;
                // The dialog's callback receives this listener as its owner, with kind 1.
                dialog.callback = new OriginListener(this, 1);

                dialog.show(arg.getFragmentManager(), "origin");
            }
        }
    }
}
