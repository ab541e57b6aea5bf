package unnamed;

import android.view.View;

import com.obritra.billing.BillingHelper;
import com.obritra.billing.NativePremiumAccessManager;
import com.obritra.session.SessionManager;

/** The retry button of an error panel: kind 0 connects to the store again and reloads the billing products, the account screen's reloads the session. */
public final class RetryClickListener implements View.OnClickListener {
    public final int kind;

    public RetryClickListener(int kind) {
        this.kind = kind;
    }

    public RetryClickListener() {
        this(1);
    }

    @Override
    public final void onClick(View view) {
        if (kind == 0) {
            BillingConnection client = BillingHelper.INSTANCE.billingClient;
            if (client != null) {
                client.connect();
            }
            NativePremiumAccessManager.refreshProductsAndSnapshot();
        } else {
            SessionManager.instance.refresh();
        }
    }
}
