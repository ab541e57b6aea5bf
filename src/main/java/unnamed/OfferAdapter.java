package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;

import com.obritra.billing.BillingActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * The offers of the billing screen, one checkable row each. The selected offer is the one the
 * purchase button buys; a tap on a row selects it.
 */
public final class OfferAdapter extends DiffListAdapter {
    public final LayoutInflater inflater;
    public final BillingActivity activity;
    public OfferItem selectedOffer;

    public OfferAdapter(Context context, BillingActivity activity) {
        super(new EqualityChecker(1));
        this.inflater = LayoutInflater.from(context);
        this.activity = activity;
    }

    /** Shows offers, then runs onShown (the screen selects its offer there). */
    public final void setOffers(List<OfferItem> offers, Runnable onShown) {
        submitList(new ArrayList<Object>(offers), onShown);
    }

    /** Selects offer. */
    public final void handleEvent(OfferItem offer) {
        selectedOffer = offer;
        notifyDataSetChanged();
    }

    @Override
    public final BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new BaseViewHolder(inflater.inflate(android.R.layout.simple_list_item_single_choice, parent, false));
    }

    @Override
    public final void onBindViewHolder(BaseViewHolder holder, int position) {
        OfferItem offer = (OfferItem) getItem(position);
        CheckedTextView row = (CheckedTextView) holder.itemView;
        String price = offer.price != null ? BillingActivity.currencyFormat.format(offer.price) : "";
        row.setText(offer.description != null ? offer.description + "\n" + price : price);
        row.setChecked(BillingActivity.isSameOffer(offer, selectedOffer));
        row.setOnClickListener(v -> handleEvent(offer));
    }
}
