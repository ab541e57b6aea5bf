/*
 * Handles a font chooser button's click by the action id fixed at construction. The actions are
 * jumping to the chosen font, starting the font import screen, clearing and closing the search, or
 * opening a popup of tags, libraries, scripts, preview modes or sort orders. The control popups
 * read the fragment's font controls and do nothing until those are loaded. Choices go to handlers
 * built around the controls or, for preview modes, the fragment.
 */
package unnamed;

import android.content.Intent;
import android.view.Menu;
import android.view.View;

import androidx.appcompat.widget.PopupMenu;

import com.obritra.importing.ContentImportActivity;
import com.obritra.platform.AndroidUtils;

import java.util.ArrayList;

import org.picquantmedia.grafika.R;

/**
 * Buttons of the font chooser: 0 scrolls to the chosen font, 1 imports fonts, 2 closes the search,
 * 3 the tags, 4 library, 5 script, 6 preview and 7 (any other) sort menus.
 */
public final class FontChooserClickListener implements View.OnClickListener {
    public final int actionId;
    public final FontChooserFragment editor;

    public FontChooserClickListener(FontChooserFragment editor, int actionId) {
        this.actionId = actionId;
        this.editor = editor;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int actionId = this.actionId;
        FontChooserFragment editor = this.editor;
        // Any id outside 0 to 6 falls to the default branch, the sort menu.
        switch (actionId) {
            case 0:
                editor.scrollToSelectedFont();
                return;
            case 1:
                Intent intent = new Intent(editor.I(), ContentImportActivity.class);
                intent.setAction("import.font");
                editor.startActivity(intent);
                return;
            case 2:
                // Closing resets hasSearchText even when the field is already empty, and the
                // focus, keyboard and visibility steps below run either way.
                editor.hasSearchText = false;
                if (editor.searchInput.length() > 0) {
                    // Marks the clear as a programmatic text change
                    try {
                        // Resetting the flag in finally keeps it from staying set if the clear
                        // fails.
                        editor.updatingSearchText = true;
                        editor.searchInput.getText().clear();
                    } finally {
                        editor.updatingSearchText = false;
                    }
                    // The cleared query is then recorded as applied and passed to applySearchText.
                    editor.initialSearchApplied = true;
                    editor.searchText = "";
                    editor.applySearchText("");
                }
                editor.searchInput.clearFocus();
                AndroidUtils.hideKeyboard(editor.searchInput);
                editor.updateSearchVisibility();
                return;
            case 3:
                EditorControlData editorControlData = editor.fontControls;
                // With no controls loaded, or no tags, the click does nothing.
                if (editorControlData != null && editorControlData.isLoaded()) {
                    // The tags are sorted in a copy, so the controls' list keeps its order. The
                    // menu item ids are indexes into this sorted copy, which the selection
                    // listener also receives.
                    ArrayList arrayList = new ArrayList(editorControlData.points);
                    arrayList.sort(new FontChooserComparator(0, editor));
                    if (!arrayList.isEmpty()) {
                        PopupMenu menuPopup = new PopupMenu(view.getContext(), view, 8388659);
                        Menu menuBuilder = menuPopup.getMenu();
                        for (int i = 0; i < arrayList.size(); i++) {
                            Object[] objArr = new Object[2];
                            FontCountEntry fontCountEntry = (FontCountEntry) arrayList.get(i);
                            objArr[0] = editor.getString(FontConstants.tagLabelRes(fontCountEntry.tag));
                            objArr[1] = fontCountEntry.count;
                            // Each label is the tag's name with its family count, so a tag on 12
                            // families shows its name and 12, formatted by f_tag_counter.
                            menuBuilder.add(0, i, 0, editor.getString(R.string.f_tag_counter, objArr));
                        }
                        menuPopup.setOnMenuItemClickListener(new MenuItemSelectionListener(5, editorControlData, arrayList));
                        menuPopup.show();
                        return;
                    }
                    return;
                }
                return;
            case 4:
                EditorControlData editorControlData2 = editor.fontControls;
                if (editorControlData2 != null && editorControlData2.isLoaded()) {
                    // Library menu: the library ids, with getActiveIndex as the current value, go
                    // to a handler of kind 0.
                    ListPopupHelper.show(view, ListPopupHelper.createItemsFromIds(FontConstants.ACTIVE_OPTIONS, new LabelProvider(editor, 0), editorControlData2.getActiveIndex()), new ControlSelectionHandler(editorControlData2, 0));
                    return;
                }
                return;
            case 5:
                EditorControlData editorControlData3 = editor.fontControls;
                if (editorControlData3 != null && editorControlData3.isLoaded()) {
                    // Script menu, built the same way from the script ids and the default index,
                    // handled as kind 2.
                    ListPopupHelper.show(view, ListPopupHelper.createItemsFromIds(FontConstants.DEFAULT_OPTIONS, new LabelProvider(editor, 2), editorControlData3.getDefaultIndex()), new ControlSelectionHandler(editorControlData3, 2));
                    return;
                }
                return;
            case 6:
                // The preview menu needs no loaded controls; it uses the fragment's previewMode.
                ListPopupHelper.show(view, ListPopupHelper.createItemsFromIds(FontStyles.PREVIEW_OPTIONS, new LabelProvider(editor, 3), editor.previewMode), new CallbackWithHost(7, editor));
                return;
            default:
                EditorControlData editorControlData4 = editor.fontControls;
                if (editorControlData4 != null && editorControlData4.isLoaded()) {
                    int activeSize = 0;
                    // The current sort order is read from field slot 22 of the controls' root
                    // table. A missing table or field leaves it at 0.
                    BufferTable table = editorControlData4.rootTable;
                    if (table != null) {
                        int offset = table.fieldOffset(22);
                        if (offset != 0) {
                            // The field offset is relative to the table position, so the int is
                            // read at position plus offset.
                            activeSize = table.buffer.getInt(offset + table.position);
                        }
                    }
                    ListPopupHelper.show(view, ListPopupHelper.createItemsFromIds(FontConstants.SIZE_OPTIONS, new LabelProvider(editor, 1), activeSize), new ControlSelectionHandler(editorControlData4, 1));
                    return;
                }
                return;
        }
    }
}
