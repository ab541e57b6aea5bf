package unnamed;

import android.view.View;
import android.widget.AdapterView;
import android.widget.PopupWindow;

import androidx.appcompat.widget.ListPopupWindow;

import com.obritra.billing.BillingHelper;

/**
 * Records the row picked in a ListPopupHelper's popup and closes it; once the popup is gone, the
 * picked item's tag goes to the helper's listener. Dismissing without a pick tells nobody. Without
 * Pro, a premium item (enabled, with its feature key in summary) opens the billing screen instead.
 */
public final class PopupDismissListener implements AdapterView.OnItemClickListener, PopupWindow.OnDismissListener {
    public final ListPopupHelper helper;
    public final ListPopupWindow popup;
    public final boolean proActive;
    public ContentDescriptor picked;

    public PopupDismissListener(ListPopupHelper helper, ListPopupWindow popup, boolean proActive) {
        this.helper = helper;
        this.popup = popup;
        this.proActive = proActive;
    }

    @Override
    public final void onItemClick(AdapterView parent, View view, int position, long id) {
        ContentDescriptor item = (ContentDescriptor) this.helper.items.get(position);
        if (!this.proActive && item.enabled && item.summary != null) {
            // A premium item, marked with its feature in summary, opens the billing screen for
            // that feature while Pro is inactive, instead of being picked.
            this.popup.dismiss();
            BillingHelper.launchBillingActivity(view.getContext(), item.summary);
            return;
        }
        this.picked = item;
        if (this.helper.dismissable) {
            this.popup.dismiss();
        } else {
            this.helper.listener.accept(this.picked.tag);
            this.picked = null;
        }
    }

    @Override
    public final void onDismiss() {
        ContentDescriptor item = this.picked;
        this.picked = null;
        if (item != null && this.helper.listener != null) {
            this.helper.listener.accept(item.tag);
        }
    }
}
