/*
 * Routes a view click to one of many actions, chosen by the integer code fixed at construction and
 * applied to the single subject object stored with it. onClick casts subject to the type its code
 * expects, so a code paired with the wrong kind of object fails with a ClassCastException only
 * when the view is clicked. Codes 0 to 21 each have their own branch, and any other code falls to
 * the default. The actions include dialog button messages, a menu, a billing purchase, panel
 * resizing, native editor commands and a widget layout choice.
 */
package unnamed;

import androidx.interpolator.view.animation.FastOutSlowInInterpolator;
import android.content.Context;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import android.content.Intent;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.os.Message;
import android.view.View;

import androidx.appcompat.widget.Toolbar;

import com.obritra.billing.BillingActivity;
import com.obritra.billing.BillingHelper;
import com.obritra.editor.EditorActivity;
import com.obritra.editor.controls.NativeEditorControls;
import com.obritra.editor.ui.color.palette.InlineColorListFragment;
import com.obritra.firebase.AnalyticsHelper;
import com.obritra.platform.AndroidUtils;
import com.obritra.widgets.WidgetManager;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Objects;

import org.picquantmedia.grafika.R;

public final class ClickActionDispatcher implements View.OnClickListener {
    /**
     * The object the action works on; its required type depends on target, for example a
     * DialogButtonController for 1 or a BottomSheetDialog for 4.
     */
    public final Object subject;
    /**
     * The action code switched on in onClick; the first constructor stores its int argument here
     * and its Object argument in subject.
     */
    public final int target;

    /**
     * General form that takes any code with any subject; the pair is not matched until onClick
     * casts subject.
     */
    public ClickActionDispatcher(int v, Object target) {
        this.target = v;
        this.subject = target;
    }

    /**
     * Fixes code 20, so a click dismisses the PanelController; requireNonNull rejects null here,
     * at construction, rather than on the later click.
     */
    public ClickActionDispatcher(PanelController listener) {
        this.target = 20;
        Objects.requireNonNull(listener);
        this.subject = listener;
    }

    /**
     * Fixes code 19, so a click calls handleClose on the OverlayController; a null controller is
     * rejected at construction.
     */
    public ClickActionDispatcher(OverlayController listener) {
        this.target = 19;
        Objects.requireNonNull(listener);
        this.subject = listener;
    }

    @Override
    public void onClick(View v) {
        // Stays null unless case 3 finds a non-null "source" extra in the billing intent.
        String str = null;
        switch(this.target) {
            case 0: {
                ((ClickTarget)this.subject).perform();
                break;
            }
            case 1: {
                DialogButtonController mMImpl = (DialogButtonController)this.subject;
                Message msg = null;
                // A match needs both the clicked button and a stored message for it.
                // Message.obtain copies that stored message, because sendToTarget hands the copy
                // off for recycling after dispatch while the stored one is needed again on later
                // clicks.
                if(v == mMImpl.positiveButton && mMImpl.positiveMessage != null) {
                    msg = Message.obtain(mMImpl.positiveMessage);
                }
                else if(v == mMImpl.negativeButton && mMImpl.negativeMessage != null) {
                    msg = Message.obtain(mMImpl.negativeMessage);
                }
                else if(v == mMImpl.neutralButton && mMImpl.neutralMessage != null) {
                    msg = Message.obtain(mMImpl.neutralMessage);
                }
                if(msg != null) {
                    msg.sendToTarget();
                }
                // Runs on every click in this case, even for an unmatched button, and posts what 1
                // with the dialog interface to the handler after any button message.
                mMImpl.handler.obtainMessage(1, mMImpl.dialogInterface).sendToTarget();
                break;
            }
            case 2: {
                SheetController fragment = (SheetController)this.subject;
                EditorControlNode node = fragment.controlNode;
                // The menu is built only when the control node holds a table; otherwise the click
                // does nothing.
                if(node != null && ((FlatBufferTableReader)node.value) != null) {
                    boolean boolValue = false;
                    MenuItemModel subMenu = MenuItemModel.create(0, fragment.getString(R.string.background));
                    FlatTable table = (FlatBufferTableReader)fragment.controlNode.value;
                    if(table != null) {
                        // fieldOffset gives 0 when the field is absent, which leaves the
                        // background item disabled; when present, a nonzero byte at the field
                        // enables it.
                        int offset = table.fieldOffset(8);
                        if(offset != 0) {
                            int pos = offset + table.position;
                            boolValue = table.buffer.get(pos) == 0 ? false : true;
                        }
                    }
                    subMenu.enabled = boolValue;
                    // The screen item keeps whatever enabled state create gives it. The five items
                    // that follow are enabled only while isSelected holds.
                    MenuItemModel subMenu1 = MenuItemModel.create(1, fragment.getString(R.string.screen));
                    MenuItemModel subMenu2 = MenuItemModel.create(2, fragment.getString(R.string.selection));
                    subMenu2.enabled = fragment.controlNode.isSelected();
                    // Ids follow the display order only in part: biggest and smallest object take
                    // ids 5 and 6 but are listed before first and last selection, which take 3 and
                    // 4. So a menu position is not the same as its id.
                    MenuItemModel subMenu3 = MenuItemModel.create(5, fragment.getString(R.string.biggest_object));
                    subMenu3.enabled = fragment.controlNode.isSelected();
                    MenuItemModel subMenu4 = MenuItemModel.create(6, fragment.getString(R.string.smallest_object));
                    subMenu4.enabled = fragment.controlNode.isSelected();
                    MenuItemModel subMenu5 = MenuItemModel.create(3, fragment.getString(R.string.first_selection));
                    subMenu5.enabled = fragment.controlNode.isSelected();
                    MenuItemModel subMenu6 = MenuItemModel.create(4, fragment.getString(R.string.last_selection));
                    subMenu6.enabled = fragment.controlNode.isSelected();
                    Object[] entries = new Object[]{subMenu, subMenu1, subMenu2, subMenu3, subMenu4, subMenu5, subMenu6};
                    ArrayList list = new ArrayList<>(7);
                    Object entry;
                    for(int i = 0; i < 7; i = Utils2.addAndIncrement(entry, list, entry, i, 1)) {
                        entry = entries[i];
                    }
                    // The list is wrapped as unmodifiable before it is shown, with an
                    // ActionCallback built from code 0 and the fragment as the menu's callback.
                    AndroidUtils.showRichMenu(v, Collections.unmodifiableList(list), new ActionCallback(0, fragment));
                }
                break;
            }
            case 3: {
                BillingActivity billingActivity = (BillingActivity)this.subject;
                NumberFormat priceFormat = BillingActivity.currencyFormat;
                Intent intent = billingActivity.getIntent();
                if(intent != null) {
                    // Only a non-null extra replaces str, so a missing intent or extra sends the
                    // event through the source-less logging call below.
                    String str1 = intent.getStringExtra("source");
                    if(str1 != null) {
                        str = str1;
                    }
                }
                if(str != null) {
                    // Event 15 is logged either way; the source parameter is added only when it is
                    // known.
                    AnalyticsHelper.logEvent(15, AnalyticsParam.of(1, "billing"), AnalyticsParam.of(10, str));
                }
                else {
                    AnalyticsHelper.logEventWithSource(15, "billing");
                }
                BillingHelper billingHelper = BillingHelper.INSTANCE;
                // The purchase targets whichever offer the adapter currently marks as selected.
                OfferItem offer = billingActivity.offersAdapter.selectedOffer;
                billingHelper.getClass();
                BillingTask request = new BillingTask(0, billingHelper, offer, billingActivity);
                BillingConnection client = billingHelper.billingClient;
                // connect() is tried only when the client is not already connected. A null client
                // or a failed connection reports the response code instead of running the request.
                if(client == null || !(client.connected ? true : client.connect())) {
                    BillingHelper.handleResponseCode(billingHelper.billingClient);
                    break;
                }
                request.execute(billingHelper.billingClient);
                break;
            }
            case 4: {
                BottomSheetDialog bottomSheetDialog = (BottomSheetDialog)this.subject;
                // The dialog's own cancelable flag is not public; the theme's windowCloseOnTouchOutside
                // decides.
                if(bottomSheetDialog.isShowing()) {
                    // The attribute is read from the dialog context's theme and defaults to true
                    // when unset; the TypedArray is recycled only after that read.
                    TypedArray array = bottomSheetDialog.getContext().obtainStyledAttributes(new int[]{android.R.attr.windowCloseOnTouchOutside});
                    boolean canceledOnTouchOutside = array.getBoolean(0, true);
                    array.recycle();
                    if(canceledOnTouchOutside) {
                        bottomSheetDialog.cancel();
                    }
                }
                break;
            }
            case 5: {
                EditorResourceListener listener = ((ResourceListHolder)this.subject).listener;
                // A holder without a listener ignores the click.
                if(listener != null) {
                    listener.clear();
                }
                break;
            }
            case 6: {
                BaseToolboxFragment toolboxFragment = (BaseToolboxFragment)this.subject;
                // The flag is cleared before the resize starts, whichever dimension is restored.
                toolboxFragment.isAnimatingHeight = false;
                // Landscape restores the width and portrait restores the height, each animated
                // over 100 ms. A recorded original size of 0 or less falls back to -2.
                if(toolboxFragment.isLandscapeMode) {
                    if(toolboxFragment.originalWidth > 0) {
                        toolboxFragment.setContentWidth(toolboxFragment.originalWidth, true, 100L, new FastOutSlowInInterpolator());
                    }
                    else {
                        toolboxFragment.setContentWidth(-2, true, 100L, new FastOutSlowInInterpolator());
                    }
                }
                else if(toolboxFragment.originalHeight > 0) {
                    toolboxFragment.setContentHeight(toolboxFragment.originalHeight, true, 100L, new FastOutSlowInInterpolator());
                }
                else {
                    toolboxFragment.setContentHeight(-2, true, 100L, new FastOutSlowInInterpolator());
                }
                break;
            }
            case 7: {
                NativeEditorControls controls = ((DataHost)this.subject).editorControls;
                if(controls != null) {
                    // Sends only when native controls exist: 0.0 with code 11, as cases 12 and 15
                    // do with codes 1 and 15.
                    controls.sendDouble(0.0, 11);
                }
                break;
            }
            case 8: {
                Context context = ((ExportSettingsFragment)this.subject).getContext();
                if(context != null) {
                    // A confirmation is shown first. The positive button passes this dispatcher to
                    // a DialogActionListener with code 3, and the negative button gets a
                    // SimpleDialogListener.
                    AlertDialogBuilder builder = new AlertDialogBuilder(context);
                    DialogParams params = (DialogParams)builder.params;
                    params.message = params.context.getText(R.string.message_ask_before_export_settings_reset);
                    builder.setPositiveButton(R.string.reset, new DialogActionListener(3, this));
                    builder.setNegativeAction(new SimpleDialogListener(3));
                    builder.create().show();
                }
                break;
            }
            case 9: {
                ColorPaletteAdapter adapter = (ColorPaletteAdapter)this.subject;
                EditorActivity editorActivity = adapter.fragment.getEditorActivity();
                // Without an editor activity no panel opens; the arguments ask for preferred tab
                // 10 and carry the adapter's selection as property.id.
                if(editorActivity != null) {
                    Bundle args = new Bundle();
                    args.putInt("color.preferred.tab", 10);
                    args.putSerializable("property.id", adapter.selection);
                    editorActivity.showPanel(adapter.editAction, args, false);
                }
                break;
            }
            case 10: {
                InlineColorListFragment colorListFragment = (InlineColorListFragment)this.subject;
                Bundle args1 = new Bundle();
                Integer propertyId = colorListFragment.propertyId;
                // property.id is added only when set, so the panel can receive an empty Bundle.
                if(propertyId != null) {
                    args1.putSerializable("property.id", propertyId);
                }
                colorListFragment.showPanel(colorListFragment.editNavigation, args1, false);
                break;
            }
            case 11: {
                LocalImagesFragment localImagesFragment = (LocalImagesFragment)this.subject;
                // The click is ignored until the fragment's view exists. The dialog gets a new
                // FilterSettings built from the current settings, with ActionCallback code 6 as
                // its result listener.
                if(localImagesFragment.viewCreated) {
                    GridOptionsDialog gridOptionsDialog = new GridOptionsDialog();
                    gridOptionsDialog.options = new FilterSettings(localImagesFragment.filterSettings);
                    gridOptionsDialog.resultListener = new ActionCallback(6, this);
                    gridOptionsDialog.show(localImagesFragment.getDialogManager(), "grid_options");
                }
                break;
            }
            case 12: {
                AnimatedControlFragment panel = (AnimatedControlFragment)this.subject;
                NativeEditorControls controls = panel.editorControls;
                if(controls != null) {
                    controls.sendDouble(0.0, 1);
                }
                // Posted whether or not controls exist, with a delay of the timing's delay plus
                // its duration, so the task runs once both have passed.
                panel.rootView.postDelayed(new TaskRunnable(24, panel), panel.timing.delay + panel.timing.duration);
                break;
            }
            case 13: {
                SizeInputDialogFragment sizeInputDialogFragment = (SizeInputDialogFragment)this.subject;
                double x = sizeInputDialogFragment.getWidthValue();
                double y = sizeInputDialogFragment.getHeightValue();
                // Swaps the two fields. Both values are read before either input is written, so
                // neither is lost: for example, 200 by 50 becomes 50 by 200.
                sizeInputDialogFragment.widthInput.setText(NumberFormatter.format(y, 3, true));
                sizeInputDialogFragment.heightInput.setText(NumberFormatter.format(x, 3, true));
                break;
            }
            case 14: {
                NameDialog nameDialog = new NameDialog();
                StrokeAdvancedOptionsFragment strokeFragment = (StrokeAdvancedOptionsFragment)this.subject;
                // The formatted dash array becomes the dialog's starting value; the consumer,
                // ActionCallback code 10, is attached after show.
                nameDialog.value = strokeFragment.formatDashArray();
                nameDialog.show(strokeFragment.getDialogManager(), null);
                nameDialog.consumer = new ActionCallback(10, this);
                break;
            }
            case 15: {
                NativeEditorControls controls = ((SpacingSettingsFragment)this.subject).nativeEditorTask;
                if(controls != null) {
                    controls.sendDouble(0.0, 15);
                }
                break;
            }
            case 16: {
                ((Toolbar)this.subject).collapseActionView();
                break;
            }
            case 17: {
                new WidgetLayoutChooserFragment().show(((WidgetChooserFragment)this.subject).getChildFragmentManager(), "layout_chooser");
                break;
            }
            case 18: {
                WidgetManager widgetManager = WidgetManager.instance;
                // Skipped when WidgetManager has no current widget.
                if(widgetManager.current != null) {
                    // The row's layout, read from the chooser's adapter at the row's position.
                    BaseViewHolder row = (BaseViewHolder)this.subject;
                    widgetManager.applyLayout(((ChoiceItem)((WidgetChooserAdapter)row.getBindingAdapter()).getItem(row.getBindingAdapterPosition())).group);
                }
                break;
            }
            case 19: {
                ((OverlayController)this.subject).handleClose();
                break;
            }
            case 20: {
                ((PanelController)this.subject).dismiss(true);
                break;
            }
            case 21: {
                ActivityDelegate delegate = (ActivityDelegate)this.subject;
                // state is set to 2 before finish is called, so it is already updated when
                // finishing begins.
                delegate.state = 2;
                delegate.activity.finish();
                break;
            }
            // Every code outside 0 to 21 lands here, and its subject must be an EventSource, whose
            // state is marked handled.
            default: {
                ((EventSource)this.subject).state.handled = true;
            }
        }
    }
}
