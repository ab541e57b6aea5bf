/*
 * Account screen that shows one of four containers (loading, empty, error, logged in) based on the
 * session manager's state. When logged in, it also fills in storage use, the account name and sync
 * status, read from flat binary tables. It listens to the session manager from onStart to onStop
 * and refreshes again on resume. onViewCreated wires the buttons and sets seven sync switches from
 * session fields, each shown as on when its field is absent. clearCredentialState asks the
 * credential manager to drop saved sign-in state.
 */
package com.obritra.main;

import android.content.Context;
import android.os.Bundle;
import android.os.CancellationSignal;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.credentials.ClearCredentialStateRequest;
import androidx.credentials.CredentialManager;

import com.google.android.libraries.identity.googleid.GetSignInWithGoogleOption;
import com.google.android.material.materialswitch.MaterialSwitch;
import com.obritra.files.FileUtils;
import com.obritra.session.SessionManager;

import org.picquantmedia.grafika.R;

import java.util.Date;
import java.util.concurrent.ExecutorService;

import unnamed.AccountClickListener;
import unnamed.AppFragment;
import unnamed.CredentialCallback;
import unnamed.MainHandler;
import unnamed.RetryClickListener;
import unnamed.SessionStateListener;
import unnamed.SwitchListener;
import unnamed.FlatTable;

public class AccountFragment extends AppFragment implements SessionStateListener {

    public TextView syncStatusLabel;
    public Button syncButton;

    public View loggedInContainer;
    public View emptyContainer;
    public View errorContainer;
    public View loadingContainer;
    public TextView nameLabel;
    public TextView storageLabel;
    public ProgressBar storageProgress;

	/**
	 * Set by showState: true only when the sync field is 1, which is also when the button reads
	 * Cancel.
	 */
	public boolean isSyncing;

	/**
	 * Built in onViewCreated; until then clearCredentialState does nothing.
	 */
	public GetSignInWithGoogleOption.Builder oauthClient;

    public static void clearCredentialState(AccountFragment fragment) {
        Context context = fragment.getContext();
        // Skipped when the fragment has no context or its view was never created.
        if (context != null && fragment.oauthClient != null) {
            ClearCredentialStateRequest request = new ClearCredentialStateRequest();
            CancellationSignal signal = new CancellationSignal();
            ExecutorService executor = MainHandler.executor;
            CredentialCallback callback = new CredentialCallback(29);
            // The callback runs on MainHandler.executor, not on the main thread.
            CredentialManager.create(context).clearCredentialStateAsync(request, signal, executor, callback);
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup parent) {
        // Inflated with attachToRoot false, so the parent only supplies layout parameters.
        return inflater.inflate(R.layout.fragment_account, parent, false);
    }

    @Override
    public final void onResume() {
        super.onResume();
		// Reapplies the current state each time the fragment resumes, on top of the refresh in
		// onStart.
		showState(SessionManager.getSyncState());
    }

    /**
     * Registers on both listener lists and applies the current state at once, so the UI is not
     * stale until the next change. onStop must undo both registrations.
     */
    @Override
    public final void onStart() {
        super.onStart();
		var sessionManager = SessionManager.instance;
		sessionManager.syncListeners.add(this);
		sessionManager.sessionListeners.add(this);
		onSessionStateChanged(SessionManager.getSyncState());
    }

    /**
     * Removes from both lists, mirroring onStart.
     */
    @Override
    public final void onStop() {
        super.onStop();
		var sessionManager = SessionManager.instance;
		sessionManager.syncListeners.remove(this);
		sessionManager.sessionListeners.remove(this);
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        loggedInContainer = view.findViewById(R.id.container_logged_in);
        emptyContainer = view.findViewById(R.id.container_empty);
        errorContainer = view.findViewById(R.id.container_error);
        loadingContainer = view.findViewById(R.id.container_loading);

		// Recreated on every onViewCreated, which is what lets clearCredentialState act.
		oauthClient = new GetSignInWithGoogleOption.Builder(N(R.string.oauth_server_id));

        syncStatusLabel = (TextView) view.findViewById(R.id.label_sync_status);
		syncButton = (Button) view.findViewById(R.id.btn_sync);
		// The three buttons share AccountClickListener and are told apart by indices 0 to 2.
		syncButton.setOnClickListener(new AccountClickListener(this, 0));

        view.findViewById(R.id.btn_more).setOnClickListener(new AccountClickListener(this, 1));
		view.findViewById(R.id.btn_continue_with_google).setOnClickListener(new AccountClickListener(this, 2));

		// Each switch reads one boolean byte at its field's offset from the table position;
		// fieldOffset returns 0 for an absent field, and that counts as on, so switches default to
		// checked.
		var opt1 = (MaterialSwitch) view.findViewById(R.id.sw_auto_sync);
		{
			var session = SessionManager.requireState();
			int off = session.fieldOffset(24);
			opt1.setChecked(off == 0 || session.buffer.get(off + session.position) != 0);
			// The listener is set after setChecked so the initial value does not fire it.
			opt1.setOnCheckedChangeListener(new SwitchListener(0));
		}

		// The remaining fields step by 2 from 26 to 36, one per switch, with SwitchListener
		// indices 1 to 6 in the same order.
		var opt2 = (MaterialSwitch) view.findViewById(R.id.sw_sync_projects);
		{
			var session = SessionManager.requireState();
			int off = session.fieldOffset(26);
			opt2.setChecked(off == 0 || session.buffer.get(off + session.position) != 0);
			opt2.setOnCheckedChangeListener(new SwitchListener(1));
		}

		var opt3 = (MaterialSwitch) view.findViewById(R.id.sw_sync_images);
		{
			var session = SessionManager.requireState();
			int off = session.fieldOffset(28);
			opt3.setChecked(off == 0 || session.buffer.get(off + session.position) != 0);
			opt3.setOnCheckedChangeListener(new SwitchListener(2));
		}

		var opt4 = (MaterialSwitch) view.findViewById(R.id.sw_sync_fonts);
		{
			var session = SessionManager.requireState();
			int off = session.fieldOffset(30);
			opt4.setChecked(off == 0 || session.buffer.get(off + session.position) != 0);
			opt4.setOnCheckedChangeListener(new SwitchListener(3));
		}

		var opt5 = (MaterialSwitch) view.findViewById(R.id.sw_sync_settings);
		{
			var session = SessionManager.requireState();
			int off = session.fieldOffset(32);
			opt5.setChecked(off == 0 || session.buffer.get(off + session.position) != 0);
			opt5.setOnCheckedChangeListener(new SwitchListener(4));
		}

		var opt6 = (MaterialSwitch) view.findViewById(R.id.sw_sync_components);
		{
			var session = SessionManager.requireState();
			int off = session.fieldOffset(34);
			opt6.setChecked(off == 0 || session.buffer.get(off + session.position) != 0);
			opt6.setOnCheckedChangeListener(new SwitchListener(5));
		}

		var opt7 = (MaterialSwitch) view.findViewById(R.id.sw_sync_colors);
		{
			var session = SessionManager.requireState();
			int off = session.fieldOffset(36);
			opt7.setChecked(off == 0 || session.buffer.get(off + session.position) != 0);
			opt7.setOnCheckedChangeListener(new SwitchListener(6));
		}

        // These views sit inside the logged-in container, and showState needs them before state 0
        // can be shown.
        errorContainer.findViewById(R.id.btn_retry).setOnClickListener(new RetryClickListener());
        nameLabel = (TextView) loggedInContainer.findViewById(R.id.label_name);
        storageLabel = (TextView) loggedInContainer.findViewById(R.id.label_storage_used);
        storageProgress = (ProgressBar) loggedInContainer.findViewById(R.id.progress_storage_used);
    }

    @Override
    public final void onSessionStateChanged(int state) {
		showState(state);
    }

    /**
     * Shows exactly one of the four containers for states 0 to 3; any other value changes nothing.
     */
    public final void showState(int state) {
        switch (state) {
            case 2 -> {
                loggedInContainer.setVisibility(View.GONE);
                emptyContainer.setVisibility(View.GONE);
                errorContainer.setVisibility(View.GONE);
                loadingContainer.setVisibility(View.VISIBLE);
            }
            case 1 -> {
                loggedInContainer.setVisibility(View.GONE);
                emptyContainer.setVisibility(View.VISIBLE);
                errorContainer.setVisibility(View.GONE);
                loadingContainer.setVisibility(View.GONE);
            }
            case 3 -> {
                loggedInContainer.setVisibility(View.GONE);
                emptyContainer.setVisibility(View.GONE);
                errorContainer.setVisibility(View.VISIBLE);
                loadingContainer.setVisibility(View.GONE);
            }
            case 0 -> {
                loggedInContainer.setVisibility(View.VISIBLE);
                emptyContainer.setVisibility(View.GONE);
                errorContainer.setVisibility(View.GONE);
                loadingContainer.setVisibility(View.GONE);

                // Absent storage fields read as 0 bytes.
                FlatTable session = SessionManager.requireState();
                int off = session.fieldOffset(10);
                long storageUsed = off != 0 ? session.buffer.getLong(off + session.position) : 0L;
                session = SessionManager.requireState();
                off = session.fieldOffset(12);
                long storageTotal = off != 0 ? session.buffer.getLong(off + session.position) : 0L;
                // Both sizes are formatted by FileUtils.formatByteCount into the used-of-total
                // text.
                storageLabel.setText(getString(R.string.f_x_of_y_used,
                            FileUtils.formatByteCount(storageUsed),
                            FileUtils.formatByteCount(storageTotal)));
				// Percent used, clamped: 3 GB of 15 GB gives round(20.0) = 20, nothing used gives
				// 0, and usage at or over the total, including a zero total, gives 100 without
				// dividing.
				var progress = ( storageUsed <= 0 ) ?
					0 :
					( storageUsed >= storageTotal ) ?
						100 :
						(int) Math.round((double) storageUsed / (double) storageTotal * 100.0);
                storageProgress.setProgress(progress);

                // The name comes from the account table, which may be null, not the session table
                // used for the other fields; a missing name shows as an empty label.
                FlatTable account = SessionManager.getAccountState();
                int nameOff;
                String name = account != null && (nameOff = account.fieldOffset(8)) != 0
                        ? account.readString(nameOff + account.position)
                        : null;
                nameLabel.setText(name == null ? "" : name);

                session = SessionManager.requireState();
                off = session.fieldOffset(16);
                // Sync field values: 1 is running, 2 failed, 4 cancelled, and 3 or 0 idle; any
                // other value leaves the button and label as they were.
                int syncState = off != 0 ? session.buffer.getInt(off + session.position) : 0;
                switch (syncState) {
                    case 1 -> {
						// While syncing, the button becomes Cancel and the label shows the
						// session's progress message.
						isSyncing = true;
                        syncButton.setText(R.string.cancel);

                        session = SessionManager.requireState();
                        off = session.fieldOffset(18);
                        String str = off != 0 ? session.readString(off + session.position) : null;
                        // A missing or empty progress message falls back to the generic syncing
                        // text.
                        if (str == null || str.isEmpty()) {
                            syncStatusLabel.setText(R.string.syncing);
                            return;
                        }
                        syncStatusLabel.setText(str);
						return;
                    }
                    case 2 -> {
						// Failed and cancelled runs show a fixed label and restore Sync now.
						isSyncing = false;
                        syncButton.setText(R.string.sync_now);
                        syncStatusLabel.setText(R.string.sync_failed);
						return;
                    }
                    case 4 -> {
						isSyncing = false;
                        syncButton.setText(R.string.sync_now);
                        syncStatusLabel.setText(R.string.cancelled);
						return;
                    }
                    case 3, 0 -> {
						// Idle states report when the last sync happened.
						isSyncing = false;
                        syncButton.setText(R.string.sync_now);

                        session = SessionManager.requireState();
                        off = session.fieldOffset(20);
                        long lastSynced = off != 0 ? session.buffer.getLong(off + session.position) : 0L;
                        Date date = null;
                        // Only a positive timestamp counts as a last sync; zero or absent shows
                        // the plain synced text.
                        if (lastSynced > 0) {
                            date = new Date(lastSynced);
                        }
                        CharSequence relative = null;
                        if (date != null) {
                            relative = DateUtils.getRelativeTimeSpanString(I(), date.getTime(), false);
                        }
                        if (relative != null) {
                            syncStatusLabel.setText(getString(R.string.f_last_synced, relative));
                            return;
                        }
                        syncStatusLabel.setText(R.string.synced);
						return;
                    }
                }
            }
        }
    }

}
