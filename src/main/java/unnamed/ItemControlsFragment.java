/*
 * Builds and refreshes the item controls toolbox for the current editor selection. onViewCreated
 * creates a ColorSource for the selection and an EditorControlNode for the style clipboard,
 * registers change listeners on both, wires each button to a numbered click listener and calls
 * buildItems. buildItems reads flags and counts from the selection's FlatBufferRoot to fill the
 * RecyclerView adapter and to set the text, icons, visibility and enabled state of the fixed
 * buttons. onSizeChanged picks one of three button layouts from the toolbox size, and
 * onSizeSettled rebuilds the list for it. Fill, stroke and background icons come from a small
 * drawable cache whose entries are reused and updated in place. onDestroyView unbinds and releases
 * both nodes and nulls them, so the methods that read them check for null first.
 */
package unnamed;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;
import com.obritra.editor.EditorActivity;
import com.obritra.editor.NativeEditor;
import com.obritra.editor.color.ComplexColor;
import com.obritra.editor.ui.toolbox.DynamicToolboxFragmentSizeManager;
import com.obritra.platform.AndroidUtils;
import com.obritra.ui.views.DynamicLayoutButton;

import org.picquantmedia.grafika.R;

import java.util.ArrayList;
import java.util.List;

public class ItemControlsFragment extends BaseToolboxFragment {

    /**
     * List of context actions filled by buildItems; it is null until onViewCreated runs, and
     * buildItems checks for that before doing anything.
     */
    public RecyclerView actionList;
    /**
     * Created in onCreate rather than with the view, so it is not null from onCreate on and
     * survives view recreation.
     */
    public ControlAdapter2 actionAdapter;

    /**
     * Fixed button groups next to actionList; onSizeChanged sets the layout of each
     * DynamicLayoutButton placed directly inside them.
     */
    public ViewGroup actionList2;
    public ViewGroup actionList3;

    /**
     * One slot per pair of object type and icon kind, indexed as (objectType - 1) * 5 + kind;
     * types 1 to 3 with kinds 0 to 2 use slots 0-2, 5-7 and 10-12, so slots 3, 4, 8, 9, 13 and 14
     * stay empty.
     */
    public final Drawable[] drawableCache = new Drawable[15];

    public MaterialButton fillButton;
    public MaterialButton strokeButton;
    public MaterialButton backgroundButton;
    public MaterialButton shadowButton;
    public MaterialButton opacityButton;
    public MaterialButton hideButton;
    public MaterialButton lockButton;
    public MaterialButton maskButton;
    public MaterialButton pasteStyleButton;
    public MaterialButton objectToPathButton;
    public MaterialButton expandButton;

    /**
     * Its value is read as a List in updatePasteState, and the paste button is enabled only while
     * that list is non-empty.
     */
    public EditorControlNode styleClipboard;
    /**
     * Its data buffer supplies every count and flag that getTitle, updateButtons and buildItems
     * read. It is null when there was no editor at view creation, and after onDestroyView.
     */
    public ColorSource selection;

    /**
     * Returns the direct child of parent that contains the view with viewId, walking up from the
     * found view until its parent is parent. For example, a button nested in a container inside
     * parent yields the container. Returns null when no view has that id, and also when parent
     * itself carries the id, since the walk then starts above parent and never meets it.
     */
    public static View findDirectChild(ViewGroup parent, int viewId) {
        View child = parent.findViewById(viewId);
        if (child != null) {
            ViewParent p = child.getParent();
            while (p instanceof View) {
                if (p == parent) return child;
                child = (View) p;
                p = child.getParent();
            }
        }
        return null;
    }

    /**
     * Moves child to index within parent and keeps its layout params; it does nothing when child
     * is already there or is not a child of parent.
     */
    public static void moveChildTo(int index, View child, ViewGroup parent) {
        final int oldIndex = parent.indexOfChild(child);
        if (oldIndex == index || oldIndex < 0) return;
        final ViewGroup.LayoutParams lp = child.getLayoutParams();
        // After the removal the later children shift down, so index counts positions without
        // child: among A, B, C, moving A to 2 gives B, C, A.
        parent.removeView(child);
        parent.addView(child, index, lp);
    }

    /**
     * Only direct children that are DynamicLayoutButtons change; other views and buttons nested
     * deeper are left as they are.
     */
    public static void setLayoutForButtons(ViewGroup parent, int layout) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            final View child = parent.getChildAt(i);
            if (child instanceof DynamicLayoutButton) {
                ((DynamicLayoutButton) child).setLayout(layout);
            }
        }
    }

    @Override
    public final void onRightHandedModeChanged() {
        super.onRightHandedModeChanged();
        final View view = contentView;

        // Runs only in landscape mode and only when the content view is a ViewGroup; otherwise the
        // super call is all that happens.
        if (isLandscapeMode && view instanceof ViewGroup) {
            final ViewGroup rootView = (ViewGroup) view;
            // The root is forced left to right so child indexes map to fixed screen sides in any
            // locale, while the three lists below keep the locale direction for their own
            // contents.
            rootView.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
            rootView.setTextDirection(View.TEXT_DIRECTION_LOCALE);

            final View list1 = findDirectChild(rootView, R.id.action_list1);
            final View list2 = findDirectChild(rootView, R.id.action_list2);
            final View list3 = findDirectChild(rootView, R.id.action_list3);

            // All three lists must be found as direct children of the root; if any is missing, the
            // current order is kept.
            if (list1 != null && list2 != null && list3 != null) {
                list1.setLayoutDirection(View.LAYOUT_DIRECTION_LOCALE);
                list1.setTextDirection(View.TEXT_DIRECTION_LOCALE);

                list2.setLayoutDirection(View.LAYOUT_DIRECTION_LOCALE);
                list2.setTextDirection(View.TEXT_DIRECTION_LOCALE);

                list3.setLayoutDirection(View.LAYOUT_DIRECTION_LOCALE);
                list3.setTextDirection(View.TEXT_DIRECTION_LOCALE);

                // Right-handed mode reverses the order to list3, list2, list1 from the left,
                // putting action_list1 at the right edge; otherwise action_list1 is leftmost.
                if (rightHandedMode) {
                    moveChildTo(0, list3, rootView);
                    moveChildTo(1, list2, rootView);
                    moveChildTo(2, list1, rootView);
                } else {
                    moveChildTo(0, list1, rootView);
                    moveChildTo(1, list2, rootView);
                    moveChildTo(2, list3, rootView);
                }
            }
        }
    }

    @Override
    public final boolean goBack() {
        // Action 1 goes to the selection's command handler only when a selection exists; true is
        // returned in every case.
        if (selection != null) {
            selection.commandHandler.performAction(1);
        }
        return true;
    }

    @Override
    public final boolean isSupported(ItemState state) {
        // The toolbox is offered only for states that report items.
        return state.hasItems();
    }


    @Override
    public final int getLayoutResId() {
        return R.layout.fragment_item_controls;
    }

    @Override
    public final String getTitle() {
        // With no selection, or when the count in field 6 is zero or absent, the generic item
        // title is returned.
        if (selection != null) {
            // offset 6 holds the number of selected items
            FlatBufferRoot data = selection.data;
            boolean nothingSelected = true;
            if (data != null) {
                final int offset = data.fieldOffset(6);
                // An offset of 0 means the field is absent and the count reads as 0, so absent and
                // zero both count as nothing selected.
                nothingSelected = (offset != 0 ? data.buffer.getInt(offset + data.position) : 0) == 0;
            }
            if (!nothingSelected) {
                data = selection.data;
                if (data != null) {
                    final int offset = data.fieldOffset(8);
                    // The name is returned only when the byte at field 8 is nonzero and the name
                    // is non-empty; otherwise the count is formatted, so 3 selected items give the
                    // plural string filled with 3.
                    if (offset != 0 && data.buffer.get(offset + data.position) != 0 && !TextUtils.isEmpty(selection.getName())) {
                        return selection.getName();
                    }
                }
                data = selection.data;
                int count = 0;
                if (data != null) {
                    final int offset = data.fieldOffset(6);
                    if (offset != 0) {
                        count = data.buffer.getInt(offset + data.position);
                    }
                }
                return getResources().getQuantityString(R.plurals.n_items_selected, count, count);
            }
        }

        return getString(R.string.item);
    }

    @Override
    public final void onSizeChanged(final int width, final int height) {
        // Landscape scales the buttons by toolbox width and portrait by height; both map the size
        // to layout 0, 1 or 2 for the adapter and for both button groups.
        final boolean landscapeMode = getResources().getBoolean(R.bool.landscape_mode);
        if (landscapeMode) {
            // Landscape always clears the adapter's margin value, even when none of the size
            // branches below applies.
            actionAdapter.selectedValue = 0; // NO MARGIN

            // A positive width is used only when the size manager holds an entry with a
            // non-negative first value; otherwise the previous layouts stay. The thresholds are
            // 400 and 240 converted by AndroidUtils.dimensionToPixels: wider than 400 gives layout
            // 0, narrower than 240 gives 2, and 300 gives 1.
            if (width > 0) {
                final ToolboxSize size = DynamicToolboxFragmentSizeManager.getSize(getToolboxKey());
                if (size != null && size.first >= 0) {
                    final int largeButtonThresholdPx = AndroidUtils.dimensionToPixels(getResources(), 400.0f);
                    final int mediumButtonThresholdPx = AndroidUtils.dimensionToPixels(getResources(), 240.0f);

                    if (width > largeButtonThresholdPx) {
                        actionAdapter.setNormalValue(0);
                        setLayoutForButtons(actionList2, 0);
                        setLayoutForButtons(actionList3, 0);
                    } else if (width < mediumButtonThresholdPx) {
                        actionAdapter.setNormalValue(2);
                        setLayoutForButtons(actionList2, 2);
                        setLayoutForButtons(actionList3, 2);
                    } else {
                        actionAdapter.setNormalValue(1);
                        setLayoutForButtons(actionList2, 1);
                        setLayoutForButtons(actionList3, 1);
                    }
                }
            } else if (width == ViewGroup.LayoutParams.WRAP_CONTENT) {
                actionAdapter.setNormalValue(1);
                setLayoutForButtons(actionList2, 1);
                setLayoutForButtons(actionList3, 1);
            }
        } else {
            final int mediumButtonMarginPx = AndroidUtils.dimensionToPixels(getResources(), 8.0f);
            final int smallButtonMarginPx = AndroidUtils.dimensionToPixels(getResources(), 4.0f);

            // Heights above the 240 threshold give the medium margin and layout 1, heights below
            // 180 the small margin and layout 2, and the band between uses the medium margin with
            // adapter value 0 but button layout 1.
            if (height > 0) {
                final ToolboxSize size = DynamicToolboxFragmentSizeManager.getSize(getToolboxKey());
                // As in landscape, nothing is applied unless a stored size exists with a
                // non-negative second value.
                if (size != null && size.second >= 0) {
                    final int wideToolboxThresholdPx = AndroidUtils.dimensionToPixels(getResources(), 240.0f);
                    final int mediumToolboxThresholdPx = AndroidUtils.dimensionToPixels(getResources(), 180.0f);

                    if (height > wideToolboxThresholdPx) {
                        actionAdapter.selectedValue = mediumButtonMarginPx;
                        actionAdapter.setNormalValue(1);
                        setLayoutForButtons(actionList2, 1);
                        setLayoutForButtons(actionList3, 1);
                    } else if (height < mediumToolboxThresholdPx) {
                        actionAdapter.selectedValue = smallButtonMarginPx;
                        actionAdapter.setNormalValue(2);
                        setLayoutForButtons(actionList2, 2);
                        setLayoutForButtons(actionList3, 2);
                    } else {
                        actionAdapter.selectedValue = mediumButtonMarginPx;
                        actionAdapter.setNormalValue(0);
                        setLayoutForButtons(actionList2, 1);
                        setLayoutForButtons(actionList3, 1);
                    }
                }
            } else if (height == ViewGroup.LayoutParams.WRAP_CONTENT) {
                actionAdapter.selectedValue = mediumButtonMarginPx;
                actionAdapter.setNormalValue(0);
                setLayoutForButtons(actionList2, 1);
                setLayoutForButtons(actionList3, 1);
            }
        }
    }

    @Override
    public final void onSizeSettled() {
        // The button layouts were set for the new size: the action list is built again for them.
        buildItems();
    }

    /**
     * Returns the shared drawable for one object type and category, creating it on first use:
     * category 0 is the dashed circle, 1 a ColorFillDrawable that starts white, and 2 an
     * ImageFillDrawable. For example, object type 2 with category 1 uses slot 6. Any other
     * category leaves the slot empty, and null is returned.
     */
    public final Drawable getCachedDrawable(final Context context, final int objectType, final int category) {
        // Object types 1 to 3 (fill, stroke, background) are type indexes 0 to 2.
        final int index = (objectType - 1) * 5 + category;

        // Because each slot keeps a single instance, callers get the same object back and change
        // its colour or image in place.
        if (drawableCache[index] == null) {
            switch (category) {
                case 0: {
                    drawableCache[index] = getResources().getDrawable(R.drawable.ic_circle_dashed, context.getTheme()); // empty
                    break;
                }
                case 1: {
                    drawableCache[index] = new ColorFillDrawable(context, ComplexColor.white());
                    break;
                }
                case 2: {
                    drawableCache[index] = new ImageFillDrawable(context);
                    break;
                }
            }
        }

        return drawableCache[index];
    }

    /**
     * Picks the icon from the fill type: type 0 gives the dashed circle, type 1 the colour
     * drawable, and every other type the image drawable. The category argument is not the cache
     * category; it only goes into the FillKey, together with imageKey, for the image case. Returns
     * null without a context, and in the image case also without an editor.
     */
    public final Drawable resolveFillIcon(final FlatBufferRoot fill, final int objectType, final int category, final long imageKey) {
        final Context context = getContext();
        if (context == null) return null;

        if (fill.getType() == 0) {
            return getCachedDrawable(context, objectType, 0);
        } else if (fill.getType() == 1) {
            final ColorFillDrawable result = (ColorFillDrawable) getCachedDrawable(context, objectType,  1);
            final ComplexColor color = FillColorResolver.resolve(fill);

            // When FillColorResolver gives no colour, the drawable keeps the colour it last had,
            // which is white on first creation.
            if (color != null) {
                result.paint.setColor(color.getArgb());
                result.colorSet = true;
                result.invalidateSelf();
            }

            return result;
        }

        final NativeEditor editor = getEditor();
        if (editor == null) return null;

        final ImageFillDrawable result = (ImageFillDrawable) getCachedDrawable(context, objectType,  2);
        final FillKey key = new FillKey(imageKey, category);
        // The image is loaded only when the key changes, so rebuilds with the same image key and
        // category don't reload it. While the drawable is suspended, only the key and editor are
        // stored and no load starts here.
        if (!key.equals(result.currentKey)) {
            result.currentKey = key;
            result.editor = editor;
            if (!result.suspended) {
                result.load(editor, key);
            }
        }
        return result;
    }

    /**
     * Click and long click both carry the same category; fill, stroke and background are bound
     * with 5, 7 and 6, the same numbers buildItems passes to resolveFillIcon.
     */
    public final void bindButton(final MaterialButton button, final int category) {
        button.setOnClickListener(new CategoryClickListener(category, 0, this));
        button.setOnLongClickListener(new ButtonLongClickListener(this, category));
    }

    /**
     * Opens a NameDialog for the selection, and only when field 6 holds a nonzero count.
     */
    public final void updateButtons() {
        if (selection != null) {
            FlatBufferRoot data = selection.data;
            boolean nothingSelected = true;
            if (data != null) {
                final int offset = data.fieldOffset(6);
                nothingSelected = (offset != 0 ? data.buffer.getInt(offset + data.position) : 0) == 0;
            }
            if (!nothingSelected) {
                NameDialog d = new NameDialog();
                d.layoutHint = getString(R.string.name);

                data = selection.data;
                int offset;
                // A nonzero byte at field 12 leaves the value unset and shows the mixed hint;
                // otherwise the current name is prefilled and the hint is cleared.
                if (data != null && (offset = data.fieldOffset(12)) != 0 && data.buffer.get(offset + data.position) != 0) {
                    d.emptyHint = getString(R.string.mixed);
                } else {
                    d.value = selection.getName();
                    d.emptyHint = null;
                }

                d.show(getParentFragmentManager(), null);
                // The consumer is assigned after show is called and reports back to this fragment
                // with code 0.
                d.consumer = new EditorDialogCallback(this, 0);
            }
        }
    }

    /**
     * Opens the editor panel for action with args, when the fragment is in an editor.
     */
    public final void openEditor(ColorEditAction action, Bundle args, boolean popToMain) {
        EditorActivity activity = getEditorActivity();
        if (activity != null) {
            activity.showPanel(action, args, popToMain);
        }
    }

    /**
     * Runs at the end of buildItems and at the end of onViewCreated; without a clipboard node the
     * button is disabled.
     */
    public final void updatePasteState() {
        if (pasteStyleButton != null) {
            // The value is cast to a List, so a clipboard node's value must be a list whenever the
            // node exists.
            pasteStyleButton.setEnabled(styleClipboard != null && !((List<?>) styleClipboard.value).isEmpty());
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        actionAdapter = new ControlAdapter2(ItemControlsFragment.this);
    }

    /**
     * Rebuilds the action list and refreshes every fixed button from the selection. It returns at
     * once when the list, the selection, its data or the context is missing. It dereferences the
     * fixed buttons, so it must run after onViewCreated has found them. Items are appended in a
     * fixed order, which is the order shown.
     */
    public final void buildItems() {
        final Context context = getContext();
        final ColorSource selection = this.selection;

        if (actionList == null || selection == null || selection.data == null || context == null) return;

        final ArrayList items = new ArrayList<>();
        FlatBufferRoot data;
        int offset;

        // The SelectionMenuItem built with 3 goes first for several items and near the end for
        // exactly one, so it appears at most once.
        if (selection.getItemCount() > 1) {
            items.add(new SelectionMenuItem(context, 3));
        }

        data = selection.data;
        // The size item needs nonzero bytes at both field 70 and field 72.
        if (data != null && (offset = data.fieldOffset(70)) != 0 && data.buffer.get(offset + data.position) != 0) {
            data = selection.data;
            if (data != null && (offset = data.fieldOffset(72)) != 0 && data.buffer.get(offset + data.position) != 0) {
                items.add(new SelectionMenuItem(context.getString(R.string.size), 46, R.drawable.ic_resize, 4));
            }
        }

        data = selection.data;
        // A count field that is absent reads as 0 and skips the item; a positive count must also
        // equal the number of selected items, so a mixed selection hides the type-specific edit
        // options.
        final int polygonCount = data != null && (offset = data.fieldOffset(50)) != 0 ? data.buffer.getInt(offset + data.position) : 0;
        if (polygonCount > 0) {
            data = selection.data;
            final int polygons = data != null && (offset = data.fieldOffset(50)) != 0 ? data.buffer.getInt(offset + data.position) : 0;
            if (polygons == selection.getItemCount()) {
                items.add(new ActionButtonItem(context, 39, ColorEditAction.EDIT_POLYGON_OPTIONS, R.drawable.ic_tune, R.string.edit));
            }
        }

        data = selection.data;
        final int starCount = data != null && (offset = data.fieldOffset(52)) != 0 ? data.buffer.getInt(offset + data.position) : 0;
        if (starCount > 0) {
            data = selection.data;
            final int stars = data != null && (offset = data.fieldOffset(52)) != 0 ? data.buffer.getInt(offset + data.position) : 0;
            if (stars == selection.getItemCount()) {
                items.add(new ActionButtonItem(context, 40, ColorEditAction.EDIT_STAR_OPTIONS, R.drawable.ic_tune, R.string.edit));
            }
        }

        data = selection.data;
        final int blobCount = data != null && (offset = data.fieldOffset(54)) != 0 ? data.buffer.getInt(offset + data.position) : 0;
        if (blobCount > 0) {
            data = selection.data;
            final int blobs = data != null && (offset = data.fieldOffset(54)) != 0 ? data.buffer.getInt(offset + data.position) : 0;
            if (blobs == selection.getItemCount()) {
                items.add(new ActionButtonItem(context, 51, ColorEditAction.EDIT_BLOB_OPTIONS, R.drawable.ic_tune, R.string.edit));
            }
        }

        // Text options need every selected item to be text, and bend is added only for exactly one
        // text item.
        if (selection.getTextCount() > 0 && selection.getTextCount() == selection.getItemCount()) {
            items.add(new ActionButtonItem(context, 9, ColorEditAction.EDIT_TEXT, R.drawable.ic_keyboard, R.string.edit));

            if (selection.getTextCount() == 1) {
                items.add(new CurvedTextItem(context, 37, ColorEditAction.TEXT_ITEM_CURVATURE, R.drawable.ic_curved_text, R.string.bend));
            }

            items.add(new ActionButtonItem(10, ColorEditAction.TEXT_ITEM_CHOOSE_FONT, R.drawable.ic_brand_family, getString(R.string.font)));
            items.add(new ActionButtonItem(11, ColorEditAction.TEXT_ITEM_CHOOSE_FONT_SIZE, R.drawable.ic_text_resize, getString(R.string.font_size)));
            items.add(new ActionButtonItem(context, 12, ColorEditAction.TEXT_ITEM_EDIT_SPACING, R.drawable.ic_spacing, R.string.spacing));
            items.add(new ActionButtonItem(context, 23, ColorEditAction.TEXT_ITEM_FORMAT, R.drawable.ic_format_bold, R.string.format));
            items.add(new ActionButtonItem(context, 13, ColorEditAction.TEXT_ITEM_EDIT_ALIGNMENT, R.drawable.ic_alignment, R.string.alignment));
            items.add(new ActionButtonItem(context, 49, ColorEditAction.TEXT_ITEM_LAYOUT, R.drawable.ic_fit_width, R.string.layout));
        }

        // Path editing needs a single selected item whose field 44 count is exactly 1.
        if (selection.getItemCount() == 1) {
            data = selection.data;
            final int pathCount = data != null && (offset = data.fieldOffset(44)) != 0 ? data.buffer.getInt(offset + data.position) : 0;
            if (pathCount == 1) {
                items.add(new ActionButtonItem(context, 30, ColorEditAction.EDIT_PATH, R.drawable.ic_path, R.string.edit));
            }
        }

        data = selection.data;
        final int cornerCount = data != null && (offset = data.fieldOffset(46)) != 0 ? data.buffer.getInt(offset + data.position) : 0;
        if (cornerCount > 0) {
            data = selection.data;
            final int corners = data != null && (offset = data.fieldOffset(46)) != 0 ? data.buffer.getInt(offset + data.position) : 0;
            data = selection.data;
            final int cornerTotal = data != null && (offset = data.fieldOffset(42)) != 0 ? data.buffer.getInt(offset + data.position) : 0;
            // Unlike the blocks above, the corner count is compared with field 42 rather than with
            // the item count.
            if (corners == cornerTotal) {
                items.add(new ActionButtonItem(context, 1, ColorEditAction.SHAPE_ITEM_CORNER, R.drawable.ic_corner, R.string.corners));
            }
        }

        data = selection.data;
        final int containerCount = data != null && (offset = data.fieldOffset(56)) != 0 ? data.buffer.getInt(offset + data.position) : 0;
        if (containerCount > 0) {
            data = selection.data;
            final int containers = data != null && (offset = data.fieldOffset(56)) != 0 ? data.buffer.getInt(offset + data.position) : 0;
            if (containers == selection.getItemCount()) {
                data = selection.data;
                final int clipMode = data != null && (offset = data.fieldOffset(64)) != 0 ? data.buffer.getInt(offset + data.position) : 0;
                // Clip mode 1 maps to on, 2 to off, 3 to mixed, and any other value, including an
                // absent field, to none.
                final String value = context.getString(clipMode != 1
                        ? clipMode != 2
                        ? clipMode != 3 ? R.string.clip_children_none
                        : R.string.clip_children_mixed
                        : R.string.clip_children_off
                        : R.string.clip_children_on);

                items.add(new SelectionMenuItem(value, 36, R.drawable.ic_crop_square, 1));
            }
        }

        final FlatBufferRoot fillData = selection.getFillData();
        // A single selected shape adds crop, the SelectionMenuItem built with 0, and vectorize.
        // Several shapes add only the item built with 0, and only when fill is not disabled and
        // every selected item is a shape.
        if (selection.getShapeCount() == 1 && selection.getItemCount() == 1) {
            items.add(new SelectionMenuItem(context.getString(R.string.crop), 0, R.drawable.ic_crop, 2));
            items.add(new SelectionMenuItem(context, 0));
            items.add(new SelectionMenuItem(context.getString(R.string.vectorize), 38, R.drawable.ic_vectorize, 6));
        } else if (selection.getShapeCount() > 1 && !fillData.isDisabled() && selection.getShapeCount() == selection.getItemCount()) {
            items.add(new SelectionMenuItem(context, 0));
        }

        if (selection.getItemCount() == 1) {
            items.add(new SelectionMenuItem(context, 3));
        }

        // The selection item is always added last.
        items.add(new SelectionMenuItem(context.getString(R.string.selection), 50, R.drawable.ic_select, 5));

        actionAdapter.setItems(items);
        // The title is refreshed on every rebuild, after the new items are set.
        refreshTitle();

        data = selection.data;
        // Image key from field 4, or 0 when absent; the fill, stroke and background icons all use
        // it.
        long imageKey = 0L;
        if (data != null) {
            offset = data.fieldOffset(4);
            if (offset != 0) {
                imageKey = data.buffer.getLong(offset + data.position);
            }
        }

        data = selection.data;
        objectToPathButton.setVisibility(data != null && (offset = data.fieldOffset(34)) != 0 && data.buffer.get(offset + data.position) != 0 ? View.VISIBLE : View.GONE);

        // Shown on every rebuild, but enabled only by a nonzero byte at field 84, replacing the
        // disabled state set in onViewCreated.
        expandButton.setVisibility(View.VISIBLE);
        data = selection.data;
        expandButton.setEnabled(data != null && (offset = data.fieldOffset(84)) != 0 && data.buffer.get(offset + data.position) != 0);

        final FlatBufferRoot fill = selection.getFillData();
        // A disabled fill hides the button, and a mixed fill gets the scatter icon and the mixed
        // label. Otherwise the label follows the type: type 0 reads empty only when isEmpty holds,
        // and types outside 0 to 4 keep the plain label.
        if (!fill.isDisabled()) {
            fillButton.setVisibility(View.VISIBLE);
            if (fill.isMixed()) {
                fillButton.setText(R.string.fill_mixed);
                fillButton.setIconResource(R.drawable.ic_scatter_plot);
            } else {
                final int type = fill.getType();
                final boolean empty = fill.isEmpty();
                int label = R.string.fill;
                switch (type) {
                    case 0:
                        if (empty) label = R.string.fill_empty;
                        break;
                    case 1:
                        label = R.string.fill_color;
                        break;
                    case 2:
                        label = R.string.fill_image;
                        break;
                    case 3:
                        label = R.string.fill_gradient;
                        break;
                    case 4:
                        label = R.string.fill_pattern;
                        break;
                }
                fillButton.setText(label);
                // Object type 1 selects the fill slots of the cache, and category 5 goes into the
                // image key.
                fillButton.setIcon(resolveFillIcon(fill, 1, 5, imageKey));
            }
        } else {
            fillButton.setVisibility(View.GONE);
        }

        final FlatBufferRoot stroke = selection.getStrokeData();
        if (!stroke.isDisabled()) {
            strokeButton.setVisibility(View.VISIBLE);
            if (stroke.isMixed()) {
                strokeButton.setText(R.string.stroke_mixed);
                strokeButton.setIconResource(R.drawable.ic_scatter_plot);
            } else {
                final int type = stroke.getType();
                final boolean empty = stroke.isEmpty();
                int label = R.string.stroke;
                switch (type) {
                    case 0:
                        if (empty) label = R.string.stroke_empty;
                        break;
                    case 1:
                        label = R.string.stroke_color;
                        break;
                    case 2:
                        label = R.string.stroke_image;
                        break;
                    case 3:
                        label = R.string.stroke_gradient;
                        break;
                    case 4:
                        label = R.string.stroke_pattern;
                        break;
                }
                strokeButton.setText(label);
                // Same pattern as fill, with object type 2 and category 7.
                strokeButton.setIcon(resolveFillIcon(stroke, 2, 7, imageKey));
            }
        } else {
            strokeButton.setVisibility(View.GONE);
        }

        final FlatBufferRoot background = selection.getBackgroundData();
        if (!background.isDisabled()) {
            backgroundButton.setVisibility(View.VISIBLE);
            if (background.isMixed()) {
                backgroundButton.setText(R.string.background_mixed);
                backgroundButton.setIconResource(R.drawable.ic_scatter_plot);
            } else {
                final int type = background.getType();
                final boolean empty = background.isEmpty();
                int label = R.string.background;
                switch (type) {
                    case 0:
                        if (empty) label = R.string.background_empty;
                        break;
                    case 1:
                        label = R.string.background_color;
                        break;
                    case 2:
                        label = R.string.background_image;
                        break;
                    case 3:
                        label = R.string.background_gradient;
                        break;
                    case 4:
                        label = R.string.background_pattern;
                        break;
                }
                backgroundButton.setText(label);
                // Same pattern as fill, with object type 3 and category 6.
                backgroundButton.setIcon(resolveFillIcon(background, 3, 6, imageKey));
            }
        } else {
            backgroundButton.setVisibility(View.GONE);
        }

        data = selection.data;
        shadowButton.setVisibility(data != null && (offset = data.fieldOffset(24)) != 0 && data.buffer.get(offset + data.position) != 0 ? View.VISIBLE : View.GONE);

        data = selection.data;
        // Opacity defaults to 100 when field 26 is absent, which selects the high icon. Below 20
        // gives low, 20 up to below 80 gives mid, and 80 or above gives high, so 50 gives mid.
        double opacity = 100.0;
        if (data != null) {
            offset = data.fieldOffset(26);
            if (offset != 0) {
                opacity = data.buffer.getDouble(offset + data.position);
            }
        }

        if (opacity < 20.0) {
            opacityButton.setIconResource(R.drawable.ic_opacity_low);
        } else if (opacity < 80.0) {
            opacityButton.setIconResource(R.drawable.ic_opacity_mid);
        } else {
            opacityButton.setIconResource(R.drawable.ic_opacity_high);
        }

        data = selection.data;
        // The hide button is activated and labelled show when the byte at field 30 is zero or
        // absent; a nonzero byte clears activation and labels it hide.
        hideButton.setActivated(!(data != null && (offset = data.fieldOffset(30)) != 0 && data.buffer.get(offset + data.position) != 0));
        data = selection.data;
        hideButton.setText(data != null && (offset = data.fieldOffset(30)) != 0 && data.buffer.get(offset + data.position) != 0 ? R.string.hide : R.string.show);
        data = selection.data;
        // The lock button follows the opposite pattern: a nonzero byte at field 28 activates it
        // and labels it unlock.
        lockButton.setActivated(data != null && (offset = data.fieldOffset(28)) != 0 && data.buffer.get(offset + data.position) != 0);
        data = selection.data;
        lockButton.setText(data != null && (offset = data.fieldOffset(28)) != 0 && data.buffer.get(offset + data.position) != 0 ? R.string.unlock : R.string.lock);

        // Mask types 0 to 4 each set a label; any other value leaves the previous text in place.
        switch (selection.getMaskType()) {
            case 0:
                maskButton.setText(R.string.mask_none);
                break;
            case 1:
                maskButton.setText(R.string.mask_alpha);
                break;
            case 2:
                maskButton.setText(R.string.mask_shape);
                break;
            case 3:
                maskButton.setText(R.string.mask_luminance);
                break;
            case 4:
                maskButton.setText(R.string.mask_mixed);
                break;
        }

        updatePasteState();
    }

    @Override
    public final void onDestroyView() {
        // Each node is unbound before it is disposed. The fields are then nulled so the null
        // checks in getTitle, goBack, onStart and updateButtons skip them.
        if (selection != null) {
            removeControls(selection);
            selection.dispose();
            selection = null;
        }

        if (styleClipboard != null) {
            removeControls(styleClipboard);
            styleClipboard.detach();
            styleClipboard = null;
        }

        super.onDestroyView();
    }

    @Override
    public final void onStart() {
        super.onStart();

        if (selection != null) {
            // Each start sends performAction15 to the selection's command handler, as long as a
            // selection is held.
            selection.commandHandler.performAction15();
        }

    }

    @Override
    public final void onStop() {
        super.onStop();
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Without an editor, no nodes are created, selection stays null, and buildItems below
        // returns at once.
        final NativeEditor editor = getEditor();

        if (editor != null) {
            selection = new ColorSource(editor, 3);
            // The selection listener uses code 0 and the clipboard listener code 8.
            addControls(selection, new ItemsChangedListener(ItemControlsFragment.this, 0));
            styleClipboard = new EditorControlNode(editor, 2, (byte) 0);
            addControls(styleClipboard, new ItemsChangedListener(ItemControlsFragment.this, 8));
        }

        final boolean landscapeMode = getResources().getBoolean(R.bool.landscape_mode);

        actionList2 = view.findViewById(R.id.action_list2);
        actionList3 = view.findViewById(R.id.action_list3);

        actionList = view.findViewById(R.id.action_list1);
        // Landscape gives a vertical list and portrait a horizontal one, matching the width and
        // height rules in onSizeChanged.
        actionList.setLayoutManager(new LinearLayoutManager(getContext(), landscapeMode ? RecyclerView.VERTICAL : RecyclerView.HORIZONTAL, false));

        actionList.setAdapter(actionAdapter);
        // Item changes from setItems are shown without item animations.
        actionList.setItemAnimator(null);

        // In landscape, the column order for the current handedness is applied once here, now that
        // the three lists exist.
        if (landscapeMode) {
            onRightHandedModeChanged();
        }

        // Fill, stroke and background go through bindButton, so they also get long-click handling
        // with their category.
        fillButton = view.findViewById(R.id.btn_fill);
        bindButton(fillButton, 5);
        strokeButton = view.findViewById(R.id.btn_stroke);
        bindButton(strokeButton, 7);
        backgroundButton = view.findViewById(R.id.btn_background);
        bindButton(backgroundButton, 6);
        opacityButton = view.findViewById(R.id.btn_opacity);
        opacityButton.setOnClickListener(new ControlClickListener(ItemControlsFragment.this, 4));

        shadowButton = view.findViewById(R.id.btn_shadow);
        shadowButton.setOnClickListener(new ControlClickListener(ItemControlsFragment.this, 5));

        view.findViewById(R.id.btn_blur).setOnClickListener(new ControlClickListener(ItemControlsFragment.this, 6));
        view.findViewById(R.id.btn_3d).setOnClickListener(new ToolClickListener(ItemControlsFragment.this, 9));
        view.findViewById(R.id.btn_blending).setOnClickListener(new ControlClickListener(ItemControlsFragment.this, 7));

        final MaterialButton btnArrangeObjects = view.findViewById(R.id.btn_align);
        btnArrangeObjects.setOnClickListener(new ControlClickListener(ItemControlsFragment.this, 8));

        view.findViewById(R.id.btn_arrange).setOnClickListener(new ControlClickListener(ItemControlsFragment.this, 9));

        objectToPathButton = view.findViewById(R.id.btn_object_to_path);
        objectToPathButton.setOnClickListener(new ControlClickListener(ItemControlsFragment.this, 10));
        expandButton = view.findViewById(R.id.btn_expand);
        // Stays disabled until buildItems reads field 84.
        expandButton.setEnabled(false);
        expandButton.setOnClickListener(new ControlClickListener(ItemControlsFragment.this, 11));

        ((MaterialButton) view.findViewById(R.id.btn_merge_shapes)).setOnClickListener(new ControlClickListener(ItemControlsFragment.this, 12));
        ((MaterialButton) view.findViewById(R.id.btn_component)).setOnClickListener(new ToolClickListener(ItemControlsFragment.this, 10));

        maskButton = view.findViewById(R.id.btn_mask);
        maskButton.setOnClickListener(new ControlClickListener(ItemControlsFragment.this, 0));

        hideButton = view.findViewById(R.id.btn_hide);
        hideButton.setOnClickListener(new ControlClickListener(ItemControlsFragment.this, 1));
        lockButton = view.findViewById(R.id.btn_lock);
        lockButton.setOnClickListener(new ControlClickListener(ItemControlsFragment.this, 2));

        ((MaterialButton) view.findViewById(R.id.btn_nudge)).setOnClickListener(new ControlClickListener(ItemControlsFragment.this, 3));
        ((MaterialButton) view.findViewById(R.id.btn_rename)).setOnClickListener(new ToolClickListener(ItemControlsFragment.this, 11));
        view.findViewById(R.id.btn_flip).setOnClickListener(new ToolClickListener(ItemControlsFragment.this, 0));
        view.findViewById(R.id.btn_delete).setOnClickListener(new ToolClickListener(ItemControlsFragment.this, 1));
        view.findViewById(R.id.btn_transform).setOnClickListener(new ToolClickListener(ItemControlsFragment.this, 2));
        view.findViewById(R.id.btn_duplicate).setOnClickListener(new ToolClickListener(ItemControlsFragment.this, 3));
        view.findViewById(R.id.btn_shape_builder).setOnClickListener(new ToolClickListener(ItemControlsFragment.this, 4));
        view.findViewById(R.id.btn_focus).setOnClickListener(new ToolClickListener(ItemControlsFragment.this, 5));
        view.findViewById(R.id.btn_fit_to_screen).setOnClickListener(new ToolClickListener(ItemControlsFragment.this, 6));
        view.findViewById(R.id.btn_copy).setOnClickListener(new ToolClickListener(ItemControlsFragment.this, 7));

        pasteStyleButton = view.findViewById(R.id.btn_paste_style);
        pasteStyleButton.setOnClickListener(new ToolClickListener(ItemControlsFragment.this, 8));

        // Long click on paste style uses a separate listener with code 0.
        pasteStyleButton.setOnLongClickListener(new ActionLongClickListener(0, ItemControlsFragment.this));

        // All button fields are assigned before this call, because buildItems sets their text and
        // visibility. updatePasteState runs again so the paste button is set even when buildItems
        // returned early.
        buildItems();
        updatePasteState();
    }

}
