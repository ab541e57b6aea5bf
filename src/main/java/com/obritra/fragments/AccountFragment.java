/*
 * Shows the account and storage screen as one of four panels, picked by an integer state that
 * comes from StorageQuota. In the ready state it also fills in storage usage, the plan name and a
 * subscription status line and button text taken from AccountState. x0 binds the views and sets
 * seven switches from AccountState flags. v0 registers the fragment with both AccountState and
 * StorageQuota and draws the current state at once, and w0 unregisters it from both. t0 redraws
 * from the state read under StorageQuota.LOCK.
 */
package com.obritra.fragments;

import screens.AccountClickListener;
import screens.RetryClickListener;
import screens.SwitchChangeListener;

import android.os.Bundle;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.u_2;

import billing.Plan;

import com.google.android.material.materialswitch.MaterialSwitch;
import com.obritra.util.FileUtils;

import java.util.Date;

import storage.AccountStateListener;
import storage.StorageQuota;

import account.AccountState;

public class AccountFragment extends u_2 implements AccountStateListener {
	/**
	 * These panels take turns: for states 0 to 3, showState makes exactly one of them VISIBLE and
	 * hides the other three, and for any other value it leaves all visibility unchanged.
	 */
	public View loadingPanel, errorPanel, signedOutPanel, readyPanel;
	public TextView statusText;
	public Button actionButton;
	/**
	 * showState dereferences these fields, so x0 must have bound them before v0 or t0 triggers a
	 * redraw.
	 */
	public TextView planNameText, usageText;
	public ProgressBar usageBar;

	@Override
	public final View n0(LayoutInflater inflater, ViewGroup container) {
		return inflater.inflate(2131558483, container, false);
	}

	@Override
	public final void x0(View view, Bundle savedInstanceState) {
		readyPanel      = view.findViewById(2131362276);
		loadingPanel    = view.findViewById(2131362259);
		errorPanel      = view.findViewById(2131362260);
		signedOutPanel  = view.findViewById(2131362275);

		statusText = view.findViewById(2131362630);
		actionButton = view.findViewById(2131362185);
		// This button and the error panel's button both use RetryClickListener, told apart only by
		// the integer 0 or 1.
		actionButton.setOnClickListener(new RetryClickListener(0));

		view.findViewById(2131362084).setOnClickListener(new AccountClickListener(this, 0));

		view.findViewById(2131361998).setOnClickListener(new AccountClickListener(this, 1));

		// Each switch is set from its AccountState flag before its listener is attached, so the
		// initial setChecked never reaches SwitchChangeListener; indices 0 to 6 tell the seven
		// flags apart.
		MaterialSwitch videoSwitch = view.findViewById(2131362955);
		AccountState account = AccountState.INSTANCE;
		videoSwitch.setChecked(account.videoEnabled);
		videoSwitch.setOnCheckedChangeListener(new SwitchChangeListener(0));

		MaterialSwitch smartSwitch = view.findViewById(2131362959);
		smartSwitch.setChecked(account.smartEnabled);
		smartSwitch.setOnCheckedChangeListener(new SwitchChangeListener(1));

		MaterialSwitch upscaleSwitch = view.findViewById(2131362958);
		upscaleSwitch.setChecked(account.upscaleEnabled);
		upscaleSwitch.setOnCheckedChangeListener(new SwitchChangeListener(2));

		MaterialSwitch inpaintSwitch = view.findViewById(2131362957);
		inpaintSwitch.setChecked(account.inpaintEnabled);
		inpaintSwitch.setOnCheckedChangeListener(new SwitchChangeListener(3));

		MaterialSwitch compressSwitch = view.findViewById(2131362960);
		compressSwitch.setChecked(account.compressEnabled);
		compressSwitch.setOnCheckedChangeListener(new SwitchChangeListener(4));

		MaterialSwitch comfortSwitch = view.findViewById(2131362961);
		comfortSwitch.setChecked(account.comfortEnabled);
		comfortSwitch.setOnCheckedChangeListener(new SwitchChangeListener(5));

		MaterialSwitch depsSwitch = view.findViewById(2131362956);
		depsSwitch.setChecked(account.depsEnabled);
		depsSwitch.setOnCheckedChangeListener(new SwitchChangeListener(6));

		errorPanel.findViewById(2131362146).setOnClickListener(new RetryClickListener(1));

		// These are searched inside readyPanel rather than the whole view, so they must live in
		// that subtree.
		planNameText = readyPanel.findViewById(2131362596);
		usageText    = readyPanel.findViewById(2131362624);
		usageBar     = readyPanel.findViewById(2131362842);
	}

	@Override
	public final void v0() {
		a0 = true;
		// The fragment is added to two listener lists here and removed from the same two in w0;
		// keep the pair in step so no callback reaches a detached view.
		AccountState.INSTANCE.listeners.add(this);

		StorageQuota storage = StorageQuota.INSTANCE;
		storage.listeners.add(this);
		// Draws the current state immediately instead of waiting for the next change notification.
		onStateChanged(storage.state);
	}

	@Override
	public final void w0() {
		a0 = true;
		AccountState.INSTANCE.listeners.remove(this);
		StorageQuota.INSTANCE.listeners.remove(this);
	}

	@Override
	public final void t0() {
		a0 = true;
		StorageQuota storage = StorageQuota.INSTANCE;
		int quotaState;
		// Only the read happens under StorageQuota.LOCK; showState runs after the lock is released
		// so view work does not hold it.
		synchronized (StorageQuota.LOCK) {
			quotaState = storage.state;
		}
		showState(quotaState);
	}

	@Override
	public final void onStateChanged(int state) {
		showState(state);
	}

	/**
	 * Maps state 0 to readyPanel, 1 to loadingPanel, 2 to signedOutPanel and 3 to errorPanel; only
	 * state 0 fills in content.
	 */
	public final void showState(int state) {
		switch (state) {
			case 1:
				readyPanel.setVisibility(View.GONE);
				loadingPanel.setVisibility(View.VISIBLE);
				errorPanel.setVisibility(View.GONE);
				signedOutPanel.setVisibility(View.GONE);
				break;

			case 0:
				readyPanel.setVisibility(View.VISIBLE);
				loadingPanel.setVisibility(View.GONE);
				errorPanel.setVisibility(View.GONE);
				signedOutPanel.setVisibility(View.GONE);

				StorageQuota storage = StorageQuota.INSTANCE;
				long used = storage.getUsedBytes();
				long total;
				// totalBytes is read under StorageQuota.LOCK, while used comes from getUsedBytes
				// outside it.
				synchronized (StorageQuota.LOCK) {
					total = storage.totalBytes;
				}
				usageText.setText(b0(new Object[]{
					FileUtils.formatSize(used),
					FileUtils.formatSize(total)
				}, 2131951969));

				// Zero or negative use shows 0, and use at or above total shows 100, which also
				// avoids dividing by a zero total; for example 3 of 4 bytes gives 3/4*100 = 75.
				int usagePercent = (used <= 0L) ? 0
					: (used >= total) ? 100
					: (int) Math.round((double) used / total * 100.0);
				usageBar.setProgress(usagePercent);

				Plan plan = storage.getPlan();
				// Clears the text when there is no plan so a previous plan's name does not stay on
				// screen.
				if (plan != null) {
					planNameText.setText(plan.getName());
				} else {
					planNameText.setText("");
				}

				AccountState account = AccountState.INSTANCE;
				// Statuses 0 and 3 share a branch. Any status other than 0 to 4 leaves the button
				// and status text as they were.
				switch (account.subscriptionStatus) {
					default:
						break;

					case 0:
					case 3: {
						actionButton.setText(2131952689);
						Date expiry = account.expiryDate;
						// A null expiry date skips the relative time span and falls back to the
						// fixed status string.
						CharSequence relativeTime = (expiry == null) ? null
							: DateUtils.getRelativeTimeSpanString(V(), expiry.getTime(), false);
						if (relativeTime != null) {
							statusText.setText(b0(new Object[]{relativeTime}, 2131951941));
						} else {
							statusText.setText(2131952694);
						}
						break;
					}

					case 2:
						actionButton.setText(2131952689);
						statusText.setText(2131952686);
						break;

					case 4:
						actionButton.setText(2131952689);
						statusText.setText(2131951767);
						break;

					case 1:
						actionButton.setText(2131951764);
						// Status 1 shows the account's own message when there is one, else a fixed
						// fallback string.
						String errorMsg = account.statusMessage;
						if (errorMsg != null) {
							statusText.setText(errorMsg);
						} else {
							statusText.setText(2131952695);
						}
						break;
				}
				break;

			case 3:
				readyPanel.setVisibility(View.GONE);
				loadingPanel.setVisibility(View.GONE);
				errorPanel.setVisibility(View.VISIBLE);
				signedOutPanel.setVisibility(View.GONE);
				break;

			case 2:
				readyPanel.setVisibility(View.GONE);
				loadingPanel.setVisibility(View.GONE);
				errorPanel.setVisibility(View.GONE);
				signedOutPanel.setVisibility(View.VISIBLE);
				break;
		}
	}
}
