/*
 * Opens a popup menu when its view is clicked, with the menu chosen by kind. Kind 0 lists eight
 * size presets and hands the pick to a PresetSelectionListener together with parallel code and
 * value tables. Any other kind lists four name-field options, each tied to a FieldChoiceListener
 * on the same dialog.
 */
package unnamed;

import android.view.View;

import com.obritra.platform.AndroidUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

import org.picquantmedia.grafika.R;

/**
 * Click listener that shows a popup menu of size presets or of name fields.
 */
final public class PresetClickListener implements View.OnClickListener {
    public final ExportConfigDialog host;
    public final int kind;

    public PresetClickListener(ExportConfigDialog exportConfigDialog, int kind) {
        this.kind = kind;
        this.host = exportConfigDialog;
    }

    @Override
    public final void onClick(View view) {
        // Kind 0 shows the size presets and every other kind shows the name fields.
        switch (kind) {
            case 0:
                ExportConfigDialog dialog = host;
                // The label list, int array and Double pairs are matched by position, so all three
                // must stay the same length and order; e.g. "300dpi" at index 3 pairs with code 5
                // and {300.0, null}, and "1024x1024" at index 7 pairs with code 4 and {1024.0,
                // 1024.0}.
                AndroidUtils.showSimplePopupMenu(view, Arrays.asList("1x", "2x", "3x", "300dpi", "1024w", "768h", "2048s", "1024x1024"),
                        new PresetSelectionListener(0, dialog,
                                new int[]{0, 0, 0, 5, 1, 2, 3, 4},
                                new Double[][]{new Double[]{1.0, null}, new Double[]{2.0, null}, new Double[]{3.0, null}, new Double[]{300.0, null}, new Double[]{1024.0, null}, new Double[]{768.0, null}, new Double[]{2048.0, null}, new Double[]{1024.0, 1024.0}}));
                break;
            default:
                ExportConfigDialog dialog2 = host;
                // Each FieldChoiceListener gets the index of its menu entry, 0 to 3, so reordering
                // entries also changes which index a choice reports.
                ChoiceOption[] choiceOptionArr = {
                        new ChoiceOption(new FieldChoiceListener(dialog2, 0), dialog2.getString(R.string.object_name)),
                        new ChoiceOption(new FieldChoiceListener(dialog2, 1), dialog2.getString(R.string.project_name)),
                        new ChoiceOption(new FieldChoiceListener(dialog2, 2), dialog2.getString(R.string.date_and_time)),
                        new ChoiceOption(new FieldChoiceListener(dialog2, 3), dialog2.getString(R.string.custom))};
                ArrayList arrayList = new ArrayList(4);
                // Copies the four options into the list in menu order.
                for (int i = 0; i < 4; ) {
                    arrayList.add(choiceOptionArr[i++]);
                }
                // The menu receives a read-only view of the list.
                AndroidUtils.showPopupMenuWithItems(view, Collections.unmodifiableList(arrayList));
                break;
        }
    }
}
