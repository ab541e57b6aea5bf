/*
 * Menu button whose mode decides what a click does with the selection held by an
 * ItemControlsFragment. It either opens an editor (adjust, crop, transform or vectorize) or shows
 * a popup (alignment, grouping or select-similar). The first constructor derives the title, number
 * and icon from whether mode is 3, and the second takes them directly. Several branches read int
 * fields straight from the selection's flat-buffer table and treat an absent field as 0.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.obritra.platform.AndroidUtils;

import java.util.ArrayList;
import java.util.Arrays;

import org.picquantmedia.grafika.R;

public final class SelectionMenuItem extends ButtonItem {
    public final int mode;

    public SelectionMenuItem(final Context context, final int mode) {
        // Mode 3 gets the groups string, 47 and the group icon; every other mode gets the adjust
        // string, 24 and the tune icon.
        super(mode == 3 ? context.getString(R.string.groups) : context.getString(R.string.adjust), mode == 3 ? 47 : 24, mode == 3 ? R.drawable.ic_group : R.drawable.ic_tune);
        this.mode = mode;
    }

    public SelectionMenuItem(final String title, final int titleRes, final int icon, final int mode) {
        super(title, titleRes, icon);
        this.mode = mode;
    }

    @Override
    public final void onClick(final View view, final ItemControlsFragment controlsFragment) {
        switch (mode) {
            case 0: {
                // Needs a selection with at least one image; otherwise the click does nothing.
                if (controlsFragment.selection != null && controlsFragment.selection.getImageCount() > 0) {
                    final FlatBufferRoot item = controlsFragment.selection.getFirst();
                    final Bundle args = new Bundle();
                    // The argument depends only on the first selected item: 7 when it is an image,
                    // otherwise 5.
                    args.putInt("property.id", (item.isImage() ? 7 : 5));
                    controlsFragment.openEditor(ColorEditAction.IMAGE_ADJUST, args, false);
                    return;
                }
                return;
            }
            case 1: {
                // The popup offers the ids 1 and 2, and the current value read below is passed
                // along with them.
                final int[] arrayAlign = {1, 2};
                final ColorSource selection = controlsFragment.selection;
                // Int field at vtable slot 64 of the selection table, 0 when absent
                int align = 0;
                if (selection != null) {
                    final FlatTable state = (FlatBufferRoot) selection.data;
                    if (state != null) {
                        // fieldOffset returns 0 when the field is absent. A non-zero offset is
                        // relative to the table's position, so both are added to index the buffer.
                        final int offset = state.fieldOffset(64);
                        if (offset != 0) {
                            align = state.buffer.getInt(offset + state.position);
                        }
                    }
                }
                // A value of 0 or 3 is replaced by -1 before the popup is built, while 1 and 2
                // pass through unchanged.
                if (align == 0 || align == 3) {
                    align = -1;
                }
                // The choice the user makes is handled by a PopupItemListener on the fragment with
                // code 2.
                ListPopupHelper.show(view, ListPopupHelper.createItemsFromIds(arrayAlign, new ItemLabelFactory(controlsFragment, 0),align), new PopupItemListener(controlsFragment, 2));
                return;
            }
            case 2: {
                // Same guard and argument as the adjust branch, but this one opens the crop
                // editor.
                if (controlsFragment.selection != null && controlsFragment.selection.getImageCount() > 0) {
                    final FlatBufferRoot d = controlsFragment.selection.getFirst();
                    final Bundle args = new Bundle();
                    args.putInt("property.id", d.isImage() ? 7 : 5);
                    controlsFragment.openEditor(ColorEditAction.IMAGE_CROP, args, false);
                    return;
                }
                return;
            }
            case 3: {
                final ColorSource selection = controlsFragment.selection;
                // Without a selection no menu is shown.
                if (selection != null) {
                    final ArrayList options = new ArrayList<>();
                    // The group and frame options are always listed first. The ungroup and
                    // exit-group options are added after them only when their fields are positive.
                    options.add(new ChoiceOption(new ItemsChangedListener(controlsFragment, 4), controlsFragment.getString(R.string.group_the_selection)));
                    options.add(new ChoiceOption(new ItemsChangedListener(controlsFragment, 5), controlsFragment.getString(R.string.frame_selection)));
                    // Int field at vtable slot 58, 0 when absent
                    int groupValue = 0;
                    final FlatTable state = (FlatBufferRoot) selection.data;
                    if (state != null) {
                        final int offset = state.fieldOffset(58);
                        if (offset != 0) {
                            groupValue = state.buffer.getInt(offset + state.position);
                        }
                    }
                    // A positive slot-58 value adds the ungroup option; for example, 2 adds it,
                    // while 0 or a negative value does not.
                    if (groupValue > 0) {
                        options.add(new ChoiceOption(new ItemsChangedListener(controlsFragment, 6), controlsFragment.getString(R.string.ungroup_selection)));
                    }
                    // Int field at vtable slot 60, 0 when absent
                    int parentValue = 0;
                    // Reads selection.data again in the same way, this time for slot 60.
                    final FlatTable parentState = (FlatBufferRoot) selection.data;
                    if (parentState != null) {
                        final int parentOffset = parentState.fieldOffset(60);
                        if (parentOffset != 0) {
                            parentValue = parentState.buffer.getInt(parentOffset + parentState.position);
                        }
                    }
                    // A positive slot-60 value adds the exit-group option, after the ungroup
                    // option if that one was added.
                    if (parentValue > 0) {
                        options.add(new ChoiceOption(new ItemsChangedListener(controlsFragment, 7), controlsFragment.getString(R.string.exit_group)));
                    }
                    AndroidUtils.showPopupMenuWithItems(view, options);
                    return;
                }
                return;
            }
            case 4: {
                final Bundle args = new Bundle();
                // Opens the transform editor in size-editing mode; this branch runs whether or not
                // anything is selected.
                args.putBoolean("transform.edit.size", true);
                controlsFragment.openEditor(ColorEditAction.TRANSFORM, args, false);
                return;
            }
            case 5:
                // Shows three fixed select-similar choices, and the pick is handled by a
                // PopupChoiceListener on the fragment with code 2.
                AndroidUtils.showSimplePopupMenu(view, Arrays.asList(controlsFragment.getString(R.string.select_similar), controlsFragment.getString(R.string.select_similar_styles), controlsFragment.getString(R.string.select_similar_shapes)), new PopupChoiceListener(controlsFragment, 2));
                return;

            default: {
                // Any other mode, including 6 and above or negative values, vectorizes only when
                // the selection holds exactly one item, one image and one bitmap; otherwise
                // nothing happens.
                if (controlsFragment.selection != null && controlsFragment.selection.getItemCount() == 1 && controlsFragment.selection.getImageCount() == 1 && controlsFragment.selection.getBitmapCount() == 1) {
                    final Bundle args = new Bundle();
                    args.putBoolean("vectorize.selection", true);
                    controlsFragment.openEditor(ColorEditAction.VECTORIZE, args, false);
                    return;
                }
            }
        }
    }
}
