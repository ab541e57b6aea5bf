/*
 * Builds and shows an anchored dropdown of ContentDescriptor rows. The static factories turn
 * labels or ids into item lists with one checked entry, and show copies them into a helper. It
 * then scans them to decide whether markers and pro prompts are needed and configures a
 * ListPopupWindow. The popup is sized by measuring every row, and a PopupDismissListener handles
 * both item clicks and dismissal.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.ListPopupWindow;

import com.obritra.billing.BillingHelper;
import com.obritra.billing.NativePremiumAccessManager;
import com.obritra.platform.AndroidUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;

import org.picquantmedia.grafika.R;

public final class ListPopupHelper {
   public final int gravity;
   public final ValueReceiver listener;
   public final ArrayList items;
   public final boolean dismissable;
   public final View anchor;

   public ListPopupHelper(View anchor, List entries, ValueReceiver listener) {
      this.anchor = anchor;
      // Copying the list means later changes to the caller's list do not alter an open popup.
      this.items = new ArrayList(entries);
      this.listener = listener;
      // 8388659 is Gravity.TOP | Gravity.START (0x30 | 0x800003).
      this.gravity = 8388659;
      this.dismissable = true;
   }

   public static ArrayList createItems(List labels, List indices, int checkedPosition) {
      ArrayList result = new ArrayList(labels.size());

      for(int position = 0; position < labels.size(); ++position) {
         int index;
         // Indices may be null or shorter than labels; missing entries default to index 0.
         if (indices != null && position < indices.size()) {
            index = (Integer)indices.get(position);
         } else {
            index = 0;
         }

         boolean checked;
         // A checkedPosition outside 0..size-1, such as -1, leaves every item unchecked.
         if (position == checkedPosition) {
            checked = true;
         } else {
            checked = false;
         }

         ContentDescriptor item = new ContentDescriptor((CharSequence)labels.get(position), position, index);
         item.checked = checked;
         result.add(item);
      }

      return result;
   }

   public static ArrayList createItemsFromIds(int[] ids, Function labelProvider, int checkedId) {
      ArrayList result = new ArrayList(ids.length);
      int count = ids.length;

      for(int position = 0; position < count; ++position) {
         int id = ids[position];
         boolean checked;
         // Every id equal to checkedId is checked, so duplicate ids are all checked.
         if (id == checkedId) {
            checked = true;
         } else {
            checked = false;
         }

         ContentDescriptor item = ContentDescriptor.of(id, (CharSequence)labelProvider.apply(id));
         item.checked = checked;
         result.add(item);
      }

      return result;
   }

   public static void show(View anchor, List entries, ValueReceiver listener) {
      ListPopupHelper helper = new ListPopupHelper(anchor, entries, listener);
      Context context = anchor.getContext();
      BillingHelper.INSTANCE.getClass();
      // The pro state is read once here and passed to both the adapter and the dismiss listener.
      boolean proActive = NativePremiumAccessManager.isProActive();
      ArrayList items = helper.items;
      int count = items.size();
      boolean anyChecked = false;
      boolean anyMarked = false;
      boolean needsPro = false;

      for(int position = 0; position < count; ++position) {
         ContentDescriptor item = (ContentDescriptor)items.get(position);
         boolean dismissable = helper.dismissable;
         if (dismissable && item.checked) {
            anyChecked = true;
         }

         // An item needs a marker column if it has a nonzero index, or if it is checked in a
         // dismissable popup.
         if (item.index != 0 || dismissable && item.checked) {
            anyMarked = true;
         }

         // Any enabled item while pro is inactive makes the adapter show pro-related state.
         if (!proActive && item.enabled) {
            needsPro = true;
         }
      }

      boolean showMarkers = anyMarked || anyChecked;
      PopupAdapter adapter = new PopupAdapter(context, items, helper.dismissable, showMarkers, needsPro, proActive);
      ListPopupWindow builder = new ListPopupWindow(context);
      builder.setAnchorView(anchor);
      builder.setDropDownGravity(helper.gravity);
      builder.setAdapter(adapter);
      // Modal makes the popup focusable.
      builder.setModal(true);
      // Mode 2 is PopupWindow.INPUT_METHOD_NOT_NEEDED, so the popup does not raise the keyboard.
      builder.setInputMethodMode(2);
      Resources resources = anchor.getResources();
      // The cap is the smaller of the screen width minus 48 units and 320 units, both converted by
      // dimensionToPixels; minWidth is 196 units but never above the cap.
      int maxWidth = Math.min(resources.getDisplayMetrics().widthPixels - AndroidUtils.dimensionToPixels(resources, 48.0F), AndroidUtils.dimensionToPixels(resources, 320.0F));
      int minWidth = Math.min(AndroidUtils.dimensionToPixels(resources, 196.0F), maxWidth);
      // Integer.MIN_VALUE is MeasureSpec.AT_MOST, so rows measure up to maxWidth; height is
      // UNSPECIFIED.
      int widthSpec = View.MeasureSpec.makeMeasureSpec(maxWidth, Integer.MIN_VALUE);
      int heightSpec = View.MeasureSpec.makeMeasureSpec(0, 0);
      // Width is at least the anchor width or minWidth, whichever is larger.
      int width = Math.max(anchor.getWidth(), minWidth);

      for(int position = 0; position < adapter.entries.size(); ++position) {
         // Each row is inflated without a parent only to measure it; the widest row grows the
         // popup, and the result is clamped to maxWidth below.
         View itemView = adapter.getView(position, (View)null, (ViewGroup)null);
         itemView.measure(widthSpec, heightSpec);
         width = Math.max(width, itemView.getMeasuredWidth());
      }

      builder.setWidth(Math.min(width, maxWidth));
      // -2 is WRAP_CONTENT.
      builder.setHeight(-2);
      GradientDrawable background = new GradientDrawable();
      background.setColor(AndroidUtils.resolveThemeAttribute(context.getTheme(), R.attr.colorSurfaceContainer));
      background.setCornerRadius(AndroidUtils.dimensionToPixelsFloat(context.getResources(), 4.0F));
      builder.setBackgroundDrawable(background);
      // One listener serves both clicks and dismissal, and sees the pro state captured at show
      // time.
      PopupDismissListener dismissListener = new PopupDismissListener(helper, builder, proActive);
      builder.setOnItemClickListener(dismissListener);
      builder.setOnDismissListener(dismissListener);
      builder.show();
   }
}
