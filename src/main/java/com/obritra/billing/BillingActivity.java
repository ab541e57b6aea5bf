/*
 * Shows the premium purchase screen: a list of subscription and in-app offers built from
 * BillingHelper's shared premium status, plus error and loading states. The activity registers
 * with BillingHelper.INSTANCE in onStart and unregisters in onStop, and rebuilds the list in
 * onResume and whenever onBillingStateChanged fires. refreshOffers does the work: it toggles the
 * active label and checks connectivity. It then turns each purchase option into an OfferItem, and
 * either shows an error, schedules reloadRunnable while the billing UI state is still settling, or
 * hands the offers and a chosen selection to OfferAdapter.
 */
package com.obritra.billing;

import unnamed.KeyboardController;
import unnamed.InsetsControllerImpl;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.obritra.firebase.AnalyticsHelper;
import com.obritra.platform.NetworkManager;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Locale;

import org.picquantmedia.grafika.R;

import unnamed.FlatBufferRoot;
import unnamed.SpecBuilderC;
import unnamed.BillingClickListener;
import unnamed.RetryClickListener;
import unnamed.FlatTable;
import unnamed.ClickActionDispatcher;
import unnamed.ProductInfo;
import unnamed.OfferItem;
import unnamed.SwitchingCallback;
import unnamed.PriceEntry;
import unnamed.OfferAdapter;
import unnamed.InAppOption;
import unnamed.DurationSummary;
import unnamed.PricingPhase;
import unnamed.BaseActivity;
import unnamed.BillingConnection;
import unnamed.SubscriptionOption;
import unnamed.InsetsControllerBase;
import unnamed.InsetsControllerApi26;
import unnamed.InsetsControllerApi30;
import unnamed.WindowInsetsControllerImpl;
import unnamed.AccessGated;
import unnamed.MainHandler;
import unnamed.ComparatorByStrength;
import unnamed.TaskRunnable6;
import unnamed.TaskRunner;
import unnamed.AnalyticsParam;
import unnamed.CacheHolder;

public class BillingActivity extends BaseActivity implements AccessGated {
	/**
	 * Shared US-locale currency formatter; the static block allows 0 to 2 fraction digits, so 5.0
	 * prints as "$5" and 4.99 as "$4.99".
	 */
	public static final NumberFormat currencyFormat = NumberFormat.getCurrencyInstance(Locale.US);

	static {
		currencyFormat.setMaximumFractionDigits(2);
		currencyFormat.setMinimumFractionDigits(0);
	}

	public View contentContainer;
	public View errorContainer;
	public TextView errorLabel;
	public MaterialButton retryButton;
	public CircularProgressIndicator progressIndicator;
	public OfferAdapter offersAdapter;

	/**
	 * Two offers match only when both are non-null and their productId and offerId are equal under
	 * TextUtils.equals, where two nulls count as equal; two offers with the same productId and
	 * null offerIds therefore match.
	 */
	public static boolean isSameOffer(OfferItem view1, OfferItem view2) {
		return view1 != null && view2 != null &&
				TextUtils.equals(view1.productId, view2.productId) &&
				TextUtils.equals(view1.offerId, view2.offerId);
	}

	/**
	 * Posted to MainHandler.handler with a 500 ms delay while the billing UI state is unsettled,
	 * and removed again in showError and after a successful refresh.
	 */
	public final TaskRunnable6 reloadRunnable = new TaskRunnable6(7, this);
	public TextView cloudStorageLabel;
	public View activeLabel;
	public MaterialButton purchaseButton;

	@Override
	public final void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		final Window window = getWindow();
		final KeyboardController decorViewHolder = new KeyboardController(getWindow().getDecorView());
		final int sdkVersion = Build.VERSION.SDK_INT;
		final InsetsControllerImpl windowInsetsController;

		// Same API-level ladder as the crash screen: newest level first, first match wins.
		if (sdkVersion >= 35) {
			windowInsetsController = new WindowInsetsControllerImpl(window, decorViewHolder);
		} else if (sdkVersion >= 30) {
			windowInsetsController = new InsetsControllerApi30(window, decorViewHolder);
		} else if (sdkVersion >= 26) {
			windowInsetsController = new InsetsControllerApi26(window, decorViewHolder);
		} else {
			windowInsetsController = new InsetsControllerBase(window, decorViewHolder);
		}

		final boolean isLightTheme = !getResources().getBoolean(R.bool.night_mode);

		windowInsetsController.setLightStatusBars(isLightTheme);
		windowInsetsController.setLightNavigationBars(isLightTheme);

		setContentView(R.layout.activity_billing);

		findViewById(R.id.btn_close).setOnClickListener(new BillingClickListener(this, 0));

		activeLabel = findViewById(R.id.label_active);
		cloudStorageLabel = findViewById(R.id.label_pro_benefit_cloud_storage);

		final TextView allTasksLabel = findViewById(R.id.label_pro_benefit_all_features);

		allTasksLabel.setPaintFlags(allTasksLabel.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);

		allTasksLabel.setOnClickListener(new BillingClickListener(this, 1));

		progressIndicator = findViewById(R.id.progress);
		contentContainer = findViewById(R.id.container_content);
		errorContainer = findViewById(R.id.container_error);
		errorLabel = findViewById(R.id.label_error);

		retryButton = findViewById(R.id.btn_retry);
		retryButton.setOnClickListener(new RetryClickListener(0));

		final RecyclerView listView = findViewById(R.id.list_offers);

		listView.setItemAnimator(null);
		listView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
		listView.setAdapter(offersAdapter = new OfferAdapter(this, this));

		purchaseButton = findViewById(R.id.btn_purchase);

		purchaseButton.setOnClickListener(new ClickActionDispatcher(3, this));

		final View root = findViewById(R.id.root);

		ViewCompat.setOnApplyWindowInsetsListener(root, new SwitchingCallback(25, root));
	}

	@Override
	public final void onResume() {
		super.onResume();
		// The listener is removed in onStop, so refreshing on every resume picks up changes made
		// while the screen was not started.
		refreshOffers();
	}

	@Override
	public final void onStart() {
		super.onStart();

		final BillingHelper helper = BillingHelper.INSTANCE;

		// Registration lasts until onStop, so onBillingStateChanged reaches this screen only while
		// it is started.
		helper.addListener(this);

		final BillingConnection billingClient = helper.billingClient;

		// A client that exists but is disconnected is reconnected here; a null client is left for
		// refreshOffers to report as no connection.
		if (billingClient != null && !billingClient.connected) {
			billingClient.connect();
		}

		FlatBufferRoot billingUiState = helper.billingUiState;

		// The UI state is created lazily and cached on the shared helper, as refreshOffers also
		// does, so both paths use one object.
		if (billingUiState == null) {
			billingUiState = helper.billingUiState = NativePremiumAccessManager.getBillingUiState();
		}

		billingUiState.isLoading();

		NativePremiumAccessManager.refreshProductsAndSnapshot();

		final Intent intent = getIntent();
		// The optional "source" extra becomes a second analytics parameter; without it the event
		// is logged with only the "billing" value.
		String source = intent != null ? intent.getStringExtra("source") : null;

		if (source != null) {
			AnalyticsHelper.logEvent(14, AnalyticsParam.of(1, "billing"), AnalyticsParam.of(10, source));
		} else {
			AnalyticsHelper.logEventWithSource(14, "billing");
		}
	}

	@Override
	public final void onStop() {
		super.onStop();

		BillingHelper.INSTANCE.removeListener(this);
	}

	@Override
	public final void onBillingStateChanged() {
		refreshOffers();
	}

	/**
	 * Shows the given string resource in the error panel and hides the content. The retry button
	 * appears only for failed_to_load, so no_connection hides it.
	 */
	public final void showError(final int message) {
		errorContainer.setVisibility(View.VISIBLE);
		errorLabel.setText(message);
		retryButton.setVisibility(message == R.string.failed_to_load ? View.VISIBLE : View.GONE);
		contentContainer.setVisibility(View.GONE);

		final Handler mainHandler = MainHandler.handler;

		mainHandler.removeCallbacks(this.reloadRunnable);
		this.progressIndicator.hide();
	}

	/**
	 * Order matters here: the active label is set first, even when a later check ends in an error.
	 * Missing status or connectivity then stops with no_connection, offers are built next, an
	 * unsettled UI state defers display, and only after that does an empty list count as a load
	 * failure.
	 */
	public final void refreshOffers() {
		final BillingHelper helper = BillingHelper.INSTANCE;
		final SpecBuilderC premiumStatus = helper.premiumStatus;

		int activeVisibility = View.INVISIBLE;

		if (premiumStatus != null) {
			final FlatTable status = (FlatBufferRoot) premiumStatus.status;

			if (status != null) {
				// fieldOffset returns 0 for an absent field, so each read is guarded, and values
				// are read at offset plus the table's position. Example: field 6 holding 2 and a
				// nonzero byte in field 10 make the label visible; a missing field 6 reads as 1
				// and leaves it invisible.
				final int stateOffset = status.fieldOffset(6);

				// Field 6 defaults to 1 when absent; the label needs state 2 and a set flag in field 10
				if ((stateOffset != 0 ? status.buffer.getInt(stateOffset + status.position) : 1) == 2) {
					final int flagOffset = status.fieldOffset(10);

					if (flagOffset != 0 && status.buffer.get(flagOffset + status.position) != 0) {
						activeVisibility = View.VISIBLE;
					}
				}
			}
		}

		activeLabel.setVisibility(activeVisibility);

		if (premiumStatus == null) {
			showError(R.string.no_connection);
			return;
		}

		// Check for a ready billing client and internet connection
		final BillingConnection billingClient = helper.billingClient;

		// Short-circuit order: a missing client fails at once, connect() is tried only when the
		// client is not already connected, and a connectionType other than 1 also counts as no
		// connection.
		if (billingClient == null || (!billingClient.connected && !billingClient.connect()) || NetworkManager.instance.connectionType != 1) {
			showError(R.string.no_connection);
			return;
		}

		// Sorting a copy leaves the order of premiumStatus.subscriptionOptions untouched.
		final ArrayList<SubscriptionOption> premiumProduct = new ArrayList<>((ArrayList<SubscriptionOption>) premiumStatus.subscriptionOptions);

		Collections.sort(premiumProduct, new ComparatorByStrength(6));

		final ArrayList<OfferItem> offers = new ArrayList<>();

		for (final SubscriptionOption premiumPurchaseOption : premiumProduct) {
			final DurationSummary durationSummary = premiumPurchaseOption.getDurationSummary();

			// Options without a duration summary produce no offer.
			if (durationSummary == null) {
				continue;
			}

			final ProductInfo premiumProductInfo = (ProductInfo) premiumStatus.subscriptionProduct;
			final boolean isCurrentOpionActive = premiumStatus.isActive(premiumPurchaseOption);
			// Always the inverse of the active flag, so each subscription offer is either the
			// active one or available.
			final boolean isCurrentOpionAvailable = !premiumStatus.isActive(premiumPurchaseOption);
			final OfferItem premiumOffer = new OfferItem();

			premiumOffer.productId = premiumProductInfo.productId;
			premiumOffer.description = durationSummary.label;

			ArrayList<PricingPhase> pricingPhases = durationSummary.entries;
			PricingPhase phase = pricingPhases.get(0);

			// Currency and micros always come from the first pricing phase, while price and
			// billing period come from the second one when there is an introductory phase.
			// Example: entries [intro, regular] take price and period from regular and
			// introductoryPeriod from intro; without an introductory phase, entry 0 supplies
			// everything and introductoryPeriod is not set.
			premiumOffer.currencyCode = phase.currencyCode;
			premiumOffer.priceMicros = phase.priceMicros;
			premiumOffer.product = premiumProductInfo;
			premiumOffer.subscription = true/*subs*/;
			premiumOffer.price = (durationSummary.hasIntroductoryPhase() ? pricingPhases.get(1) : pricingPhases.get(0)).price;
			premiumOffer.billingPeriod = (durationSummary.hasIntroductoryPhase() ? pricingPhases.get(1) : pricingPhases.get(0)).period;

			if (durationSummary.hasIntroductoryPhase()) {
				premiumOffer.introductoryPeriod = pricingPhases.get(0).period;
			}

			premiumOffer.offerId = durationSummary.code;
			premiumOffer.active = isCurrentOpionActive;
			premiumOffer.available = isCurrentOpionAvailable;
			offers.add(premiumOffer);
		}

		for (final InAppOption inAppPurchase : (ArrayList<InAppOption>) premiumStatus.inAppOptions) {
			final PriceEntry phase = inAppPurchase.getPriceEntry();

			if (phase == null) {
				continue;
			}

			final ProductInfo inAppProductInfo = (ProductInfo) premiumStatus.inAppProduct;
			// An in-app offer is active when a purchase is active and this option's product type,
			// looked up natively, equals the active product type; its description is set to null,
			// and offerId, billingPeriod and available are not set.
			final String purchaseOptionProductId = inAppPurchase.productId;
			final boolean express = premiumStatus.hasActivePurchase()
					&& NativePremiumAccessManager.getPurchaseOptionProductType(purchaseOptionProductId, null) == premiumStatus.getActiveProductType();
			final OfferItem tokenOffer = new OfferItem();

			tokenOffer.productId = inAppProductInfo.productId;
			tokenOffer.description = null;
			tokenOffer.currencyCode = phase.currencyCode;
			tokenOffer.priceMicros = phase.priceMicros;
			tokenOffer.price = phase.amount;
			tokenOffer.product = inAppProductInfo;
			tokenOffer.subscription = false/*subs*/;
			tokenOffer.active = express;
			offers.add(tokenOffer);
		}

		FlatBufferRoot billingUiState = helper.billingUiState;

		if (billingUiState == null) {
			billingUiState = helper.billingUiState = NativePremiumAccessManager.getBillingUiState();
		}

		// Offers are shown only once the billing UI state has settled; otherwise retry shortly
		boolean waitForState = billingUiState.isLoading() || billingUiState.isUpdating();

		// Even when loading and updating are both false, a nonzero byte in field 8 of the UI state
		// also defers display; an absent field 8 does not.
		if (!waitForState) {
			final int pendingOffset = billingUiState.fieldOffset(8);

			waitForState = pendingOffset != 0 && billingUiState.buffer.get(pendingOffset + billingUiState.position) != 0;
		}

		// Removing before re-posting keeps a single pending reload. While waiting, the content
		// stays laid out but invisible and the error panel is hidden.
		if (waitForState) {
			final Handler mainHandler = MainHandler.handler;

			mainHandler.removeCallbacks(reloadRunnable);
			mainHandler.postDelayed(reloadRunnable, 500L);
			contentContainer.setVisibility(View.INVISIBLE);
			errorContainer.setVisibility(View.GONE);
			return;
		}

		// Reached only after the state has settled, so an empty list here shows failed_to_load
		// along with the retry button.
		if (offers.isEmpty()) {
			showError(R.string.failed_to_load);

			return;
		}

		contentContainer.setVisibility(View.VISIBLE);
		errorContainer.setVisibility(View.GONE);

		final Handler mainHandler = MainHandler.handler;

		mainHandler.removeCallbacks(this.reloadRunnable);
		this.progressIndicator.hide();

		// Check if we have offer to select

		int selectedOfferIndex = -1;
		int index = 0;

		// Selection priority is the first active offer, then the offer matching the adapter's
		// previous selection, then index 0. Example: offers [monthly, yearly active] select index
		// 1; with none active and a previous selection of yearly, yearly is chosen again.
		for (final OfferItem offer : offers) {
			if (offer.active) {
				selectedOfferIndex = index;
				break;
			}

			++index;
		}

		if (selectedOfferIndex == -1) {
			final OfferItem lastSelectedOffer = offersAdapter.selectedOffer;

			if (lastSelectedOffer != null) {
				int oldSelIndex = 0;

				for (final OfferItem offer : offers) {
					if (isSameOffer(offer, lastSelectedOffer)) {
						selectedOfferIndex = oldSelIndex;
						break;
					}

					++oldSelIndex;
				}
			}
		}

		// The list is non-empty at this point, so index 0 is always a valid fallback.
		final OfferItem selectedOffer = offers.get(selectedOfferIndex != -1 ? selectedOfferIndex : 0);

		offersAdapter.setOffers(offers, new TaskRunner(3, this, selectedOffer));
	}
}
