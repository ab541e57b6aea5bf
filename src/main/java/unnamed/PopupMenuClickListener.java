/*
 * Click handler that opens one of three menus for a VectorizeFragment, chosen by kind. Kind 0
 * lists every VectorizeOption from VectorizeSettings.enumEntries, but only when the fragment's
 * vectorizer and its selection are non-null. Kind 1 shows four fixed modes: color, grayscale,
 * black and white, and edges. Any other kind shows a list popup built from ids 0 and 1. The rich
 * menus go to AndroidUtils.showRichMenu and the list popup to ListPopupHelper, each with a handler
 * bound to the same fragment.
 */
package unnamed;

import android.content.Context;
import android.view.View;

import com.obritra.platform.AndroidUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.picquantmedia.grafika.R;

public final class PopupMenuClickListener implements View.OnClickListener {
    /**
     * Selects the menu in onClick: 0, 1, or anything else for the list popup.
     */
    public final int kind;

    public final VectorizeFragment fragment;

    public PopupMenuClickListener(final VectorizeFragment host, final int kind) {
        this.kind = kind;
        this.fragment = host;
    }

    @Override
    public final void onClick(final View host) {
        switch (this.kind) {
            case 0: {
                final VectorizeSettings vectorizer = this.fragment.vectorizer;
                // No vectorizer or no selection means nothing is shown and the click is ignored.
                if (vectorizer != null && vectorizer.selection != null) {
                    final ArrayList list = new ArrayList<>();
                    this.fragment.vectorizer.getClass();
                    for (final VectorizeOption vectorizeOption : (List<VectorizeOption>) VectorizeSettings.enumEntries) {
                        final Context context = this.fragment.requireContext();
                        int labelRes = vectorizeOption.labelRes;
                        // An option with label resource 0 has no own label and falls back to
                        // R.string.custom.
                        if (labelRes == 0) {
                            labelRes = R.string.custom;
                        }
                        final MenuItemModel create = MenuItemModel.create(vectorizeOption, context.getString(labelRes));
                        // Marks as checked only the option whose rank is 0, not the current
                        // selection.
                        final boolean checked = vectorizeOption.rank == 0;
                        final String tag = vectorizeOption.tagValue;
                        create.checked = checked;
                        create.tag = tag;
                        list.add(create);
                    }
                    AndroidUtils.showRichMenu(host, list, new IndexedCallback(19, this.fragment));
                }
                break;
            }
            case 1: {
                final Object[] items = new Object[4];
                // The color item alone is marked checked and tagged; the other three carry
                // neither.
                final MenuItemModel create = MenuItemModel.create(0, this.fragment.getString(R.string.color));
                create.checked = true;
                create.tag = "vectorize_mode_color";
                items[0] = create;
                items[1] = MenuItemModel.create(1, this.fragment.getString(R.string.grayscale));
                items[2] = MenuItemModel.create(2, this.fragment.getString(R.string.black_and_white));
                items[3] = MenuItemModel.create(3, this.fragment.getString(R.string.edges));
                final ArrayList list = new ArrayList<>(4);
                for (int i = 0; i < 4; i++) {
                    list.add(items[i]);
                }
                // The four items are wrapped unmodifiable before being handed to the menu.
                AndroidUtils.showRichMenu(host, Collections.unmodifiableList(list), new VectorizeMenuHandler(this.fragment, 1));
                break;
            }
            default: {
                final int[] array = {0, 1};
                final VectorizeSettings vectorizeSettings = this.fragment.vectorizer;
                int n;
                // The preselected entry comes from the options' placement, and defaults to 0 when
                // there is no vectorizer or selection.
                if (vectorizeSettings != null && vectorizeSettings.selection != null) {
                    n = vectorizeSettings.getOptions().placement;
                }
                else {
                    n = 0;
                }
                // IndexedFunction(7, fragment) goes to createItemsFromIds together with ids 0 and
                // 1, and the chosen item is passed to VectorizeMenuHandler with mode 0.
                ListPopupHelper.show(host, ListPopupHelper.createItemsFromIds(array, new IndexedFunction(7, this.fragment), n), new VectorizeMenuHandler(this.fragment, 0));
                break;
            }
        }
    }
}
