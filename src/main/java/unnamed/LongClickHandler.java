/*
 * Single long-click listener that dispatches on an int type to one of many list, tab or drag
 * actions. Each constructor stores a target (usually an adapter) and data (usually a view holder)
 * whose real classes depend on type. onLongClick casts them back, so a type paired with the wrong
 * objects fails with ClassCastException. Adapter cases first resolve the holder's position and do
 * nothing when it is -1, RecyclerView's value for no position. The return value tells Android
 * whether the press was consumed.
 */
package unnamed;

import android.graphics.Rect;
import android.graphics.drawable.RippleDrawable;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.obritra.editor.EditorActivity;
import com.obritra.editor.color.ComplexColor;
import com.obritra.editor.ui.components.WidgetContainerView;
import com.obritra.imagepicker.ImagePickerActivity;
import com.obritra.imagepicker.pexels.PexelsPhoto;
import com.obritra.platform.AndroidUtils;
import com.obritra.widgets.WidgetManager;

import java.util.ArrayList;

import org.picquantmedia.grafika.R;

public final class LongClickHandler implements View.OnLongClickListener {
    /**
     * Selects the branch in onLongClick: 0 to 7 and 9 for list items, 8 for the delayed task, 11
     * and 12 for tabs, and anything else for starting a widget drag.
     */
    public final int type;
    public final Object data;
    public final Object target;

    /**
     * Type 8: the handled flag is raised on long press and the task is posted after a short delay;
     * the view argument is not stored.
     */
    public LongClickHandler(TaskRunnable taskRunnable, View viewConfig, boolean[] handled) {
        this.type = 8;
        this.data = handled;
        this.target = taskRunnable;
    }

    /**
     * Holder-based types; the caller must pass a type whose case matches the adapter and holder
     * classes given.
     */
    public LongClickHandler(RecyclerView.Adapter adapter, RecyclerView.ViewHolder viewHolder, int type) {
        this.type = type;
        this.target = adapter;
        this.data = viewHolder;
    }

    /**
     * A tab of a ScrollingTabView (kind 0, type 11) or SnappingTabView (kind 1, type 12); data is
     * the tab's position.
     */
    public LongClickHandler(View tabView, int position, int kind) {
        this.type = 11 + kind;
        this.data = position;
        this.target = tabView;
    }

    @Override
    public final boolean onLongClick(View view) {
        int type = this.type;
        Object data = this.data;
        Object target = this.target;
        switch (type) {
            // Cases 0 and 1 start a drag of the pressed holder through the fragment's
            // ItemTouchHelper and always consume the press.
            case 0:
                ((PaletteEditorFragment) ((FragmentItemAdapter) target).fragment).itemTouchHelper.startDrag((ColorCardViewHolder) data);
                return true;
            case 1:
                ((PaletteListFragment) ((FragmentItemAdapter) target).fragment).mItemTouchHelper.startDrag((RecyclerView.ViewHolder) data);
                return true;
            case 2:
                // If the holder is no longer bound, nothing is opened and the press is not
                // consumed.
                int imagePosition = ((ImageViewHolder) data).getPosition();
                if (imagePosition != -1) {
                    ImagePickerAdapter imagePickerAdapter = (ImagePickerAdapter) target;
                    ImagePickerActivity imagePickerActivity = imagePickerAdapter.pickerActivity;
                    if (imagePickerActivity != null) {
                        // The activity's own return value decides whether the press counts as
                        // consumed.
                        return imagePickerActivity.onImageLongClicked((ColorSettings) imagePickerAdapter.items.get(imagePosition));
                    }
                    return false;
                }
                return false;
            case 3:
                int gridPosition = ((ImageGridViewHolder) data).getPosition();
                if (gridPosition != -1) {
                    ImageGridAdapter imageGridAdapter = (ImageGridAdapter) target;
                    ImagePickerActivity imagePickerActivity2 = imageGridAdapter.pickerActivity;
                    if (imagePickerActivity2 != null) {
                        return imagePickerActivity2.onImageLongClicked((ColorSettings) imageGridAdapter.items.get(gridPosition));
                    }
                    return false;
                }
                return false;
            case 4:
                ColorPaletteAdapter colorPaletteAdapter = (ColorPaletteAdapter) target;
                int colorPosition = ((ColorItemHolder) data).getPosition();
                if (colorPosition != -1) {
                    // Only entries whose value is a ComplexColor open the menu; other entries fall
                    // through to return true without showing anything.
                    ColorItem paletteEntry = (ColorItem) colorPaletteAdapter.getCurrentList().get(colorPosition);
                    Object value = paletteEntry.value;
                    if (value instanceof ComplexColor) {
                        ComplexColor complexColor = (ComplexColor) value;
                        int kind = paletteEntry.viewType;
                        EditorActivity activity = colorPaletteAdapter.fragment.getEditorActivity();
                        if (activity != null) {
                            ArrayList arrayList = new ArrayList();
                            // Menu ids 0 to 3 stand for add, generate, copy and delete; the
                            // generate item is highlighted and tagged with a key.
                            arrayList.add(MenuItemModel.of(0, activity.getString(R.string.add_to_palette)));
                            MenuItemModel generateItem = MenuItemModel.of(1, activity.getString(R.string.generate_palette));
                            generateItem.highlighted = true;
                            generateItem.key = "generate_palette_from_color";
                            arrayList.add(generateItem);
                            arrayList.add(MenuItemModel.of(2, activity.getString(R.string.copy)));
                            // Entries whose view type is 2 get no delete option.
                            if (kind != 2) {
                                arrayList.add(MenuItemModel.of(3, activity.getString(R.string.delete)));
                            }
                            // The callback is built with the color, the activity and the view
                            // type.
                            AndroidUtils.showRichMenu(view, arrayList, new ColorCallback(complexColor, activity, kind));
                        }
                    }
                }
                // The press is consumed whether or not a menu was shown.
                return true;
            case 5:
                LayerListAdapter layerListAdapter = (LayerListAdapter) target;
                // This case uses the adapter position, unlike the getPosition calls in the other
                // cases.
                int layerPosition = ((LayerViewHolder) data).getAdapterPosition();
                if (layerPosition == -1) {
                    return false;
                }
                HostHolder hostHolder = layerListAdapter.hostHolder;
                if (hostHolder != null) {
                    // The layer's contour is handed to the host as a LONG_CLICK action; without a
                    // host the press is not consumed.
                    hostHolder.handleAction(((ContourItem) layerListAdapter.getCurrentList().get(layerPosition)).contour, LayerAction.LONG_CLICK);
                    return true;
                }
                return false;
            case 6:
                int itemPosition = ((RecyclerView.ViewHolder) data).getPosition();
                if (itemPosition != -1) {
                    ImageListAdapter imageListAdapter = (ImageListAdapter) target;
                    ImagePickerActivity imagePickerActivity3 = imageListAdapter.pickerActivity;
                    if (imagePickerActivity3 != null) {
                        return imagePickerActivity3.onImageLongClicked((ColorSettings) imageListAdapter.getCurrentList().get(itemPosition));
                    }
                    return false;
                }
                return false;
            case 7:
                int photoPosition = ((PexelsPhotoViewHolder) data).getAdapterPosition();
                if (photoPosition != -1) {
                    PexelsPhotoAdapter pexelsPhotoAdapter = (PexelsPhotoAdapter) target;
                    ImagePickerActivity imagePickerActivity4 = pexelsPhotoAdapter.hostActivity;
                    if (imagePickerActivity4 != null) {
                        // PexelsPhoto items are converted with toImage before the activity
                        // receives them.
                        return imagePickerActivity4.onImageLongClicked(((PexelsPhoto) pexelsPhotoAdapter.items.get(photoPosition)).toImage());
                    }
                    return false;
                }
                return false;
            case 8:
                ((boolean[]) data)[0] = true;
                // The task runs on the main handler 50 ms later, while the press is consumed right
                // away.
                MainHandler.handler.postDelayed((TaskRunnable) target, 50L);
                return true;
            case 11:
            case 12:
                // The tab views keep no long-click listener, so the press is left unconsumed (a
                // tab's tooltip then shows).
                return false;
            case 9:
                // Same as case 6: the item comes from the adapter's current list.
                int cellPosition = ((RecyclerView.ViewHolder) data).getPosition();
                if (cellPosition != -1) {
                    ImageListAdapter imageListAdapter2 = (ImageListAdapter) target;
                    ImagePickerActivity imagePickerActivity5 = imageListAdapter2.pickerActivity;
                    if (imagePickerActivity5 != null) {
                        return imagePickerActivity5.onImageLongClicked((ColorSettings) imageListAdapter2.getCurrentList().get(cellPosition));
                    }
                    return false;
                }
                return false;
            default:
                // Any type not listed above, such as 10, starts dragging a new widget out of the
                // chooser.
                WidgetListAdapter widgetListAdapter = (WidgetListAdapter) target;
                WidgetChooserFragment widgetChooserFragment = widgetListAdapter.listener;
                RecyclerView.ViewHolder widgetViewHolder = (RecyclerView.ViewHolder) data;
                int widgetPosition = widgetViewHolder.getPosition();
                if (widgetPosition != -1) {
                    AndroidUtils.performHapticTap(widgetChooserFragment.widgetContainer);
                    WidgetItem widgetItem = (WidgetItem) widgetListAdapter.getItem(widgetPosition);
                    // The chooser card is hidden and the root layout starts intercepting touches
                    // even when no widget instance exists.
                    widgetChooserFragment.animateCardOut(false);
                    widgetChooserFragment.isCardShown = false;
                    widgetChooserFragment.rootLayout.setShouldIntercept(true);
                    WidgetContainerView widgetContainerView = widgetChooserFragment.widgetContainer;
                    int widgetType = widgetItem.id;
                    View itemView = widgetViewHolder.itemView;
                    RippleDrawable rippleDrawable = widgetContainerView.rippleDrawable;
                    WidgetManager widgetManager = WidgetManager.instance;
                    WidgetInstance widgetInstance = widgetManager.current;
                    if (widgetInstance != null) {
                        // The placement starts at 0,0 and keeps that position if the root view is
                        // not attached to a window.
                        WidgetPlacement point = new WidgetPlacement(0.0f, 0.0f, widgetType);
                        ViewGroup viewGroup = (ViewGroup) widgetContainerView.getRootView();
                        if (viewGroup.isAttachedToWindow()) {
                            // Start the drag from the center of the pressed item.
                            Rect rect = new Rect();
                            itemView.getDrawingRect(rect);
                            // getDrawingRect gives the item's rect in its own coordinates and this
                            // call moves it into the root's; an item at 100,200 in the root, 80
                            // wide and 40 high, yields a center of 140,220.
                            viewGroup.offsetDescendantRectToMyCoords(itemView, rect);
                            point.posX = rect.centerX();
                            point.posY = rect.centerY();
                        }
                        ItemGroup group = (ItemGroup) widgetInstance.current();
                        if (group != null) {
                            // The placement joins the current group only if one exists, but it
                            // still becomes the dragged widget below.
                            group.items.add(point);
                        }
                        widgetManager.notifyChanged();
                        widgetContainerView.activeWidget = point;
                        widgetContainerView.hoveredWidget = point;
                        widgetContainerView.draggedWidget = point;
                        widgetContainerView.isPressedState = true;
                        // The ripple takes the pressed state and jumpToCurrentState skips its
                        // animation, so the pressed look shows at once.
                        rippleDrawable.setState(WidgetContainerView.STATE_PRESSED_ENABLED_FOCUSED);
                        rippleDrawable.jumpToCurrentState();
                        widgetContainerView.invalidate();
                    }
                }
                // The press is consumed even when the position was -1 or no widget instance
                // exists.
                return true;
        }
    }
}
