/*
 * Broadcast receiver that routes each intent to one of several handlers, chosen by the kind fixed
 * at construction. The target field holds a different object for each kind and each branch casts
 * it to the type it expects, so a kind paired with another kind's target fails with
 * ClassCastException when a broadcast arrives. Kinds 0 to 10 have their own branch; any other
 * kind, including the 11 set by the MeasurementComponents constructor, reaches the default branch,
 * which logs the measurement actions it recognises.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioDeviceInfo;
import android.text.TextUtils;

import com.obritra.editor.EditorActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

public final class MultiplexReceiver extends BroadcastReceiver {

    /**
     * Selects the onReceive branch and so must match the type of target.
     */
    public final int kind;

    public final Object target;

    /**
     * The no-argument form tracks screen on and off for ScreenStateTracker.INSTANCE as kind 8.
     */
    public MultiplexReceiver() {
        kind = 8;
        target = ScreenStateTracker.INSTANCE;
    }

    public MultiplexReceiver(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * Pairs kind 5 with the message pool as target.
     */
    public MultiplexReceiver(AudioOutputMonitor monitor, MessagePool target) {
        this.kind = 5;
        this.target = target;
    }

    public MultiplexReceiver(MeasurementComponents target) {
        this.kind = 11;
        this.target = target;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {

        switch(this.kind) {
        case 0:
            ((BroadcastListener) this.target).onBroadcast();
            break;

        case 1:
            // A null intent is ignored here instead of being passed to the handler.
            if (intent != null) {
                IntentHandler handler = ((IntentHandler) this.target);
                handler.handle(intent);
            }
            break;

        case 2:
            EditorActivity synchronizedCustomSongReceiver = (EditorActivity) this.target;
            // A null intent or a missing "projects" extra both give an empty list, so no project
            // matches and nothing reloads.
            List asList = intent == null
                    ? new ArrayList()
                    : intent.getStringArrayListExtra("projects") != null
                            ? intent.getStringArrayListExtra("projects")
                            : new ArrayList();

            // Reloads only when this editor's project is named in the broadcast, its id is
            // non-empty and the native editor exists; progress is shown before the load starts.
            if (asList.contains(synchronizedCustomSongReceiver.projectId)
                    && !TextUtils.isEmpty(synchronizedCustomSongReceiver.projectId)) {
                if (synchronizedCustomSongReceiver.nativeEditor != null) {
                    synchronizedCustomSongReceiver.setProgressVisible(true);
                    synchronizedCustomSongReceiver.nativeEditor.loadProjectById(synchronizedCustomSongReceiver.projectId);
                }
            }
            break;

        case 3:
            {
                BlueprintRepository blueprintRepository = ((BlueprintRepository) this.target);
                blueprintRepository.refresh();
                break;
            }

        case 4:
            {
                NetworkStateMonitor networkStateMonitor = (NetworkStateMonitor) this.target;
                networkStateMonitor.onStateChanged(3);
                break;
            }

        case 5:
            if ("android.media.AUDIO_BECOMING_NOISY".equals(intent.getAction())) {
                // The task posted to the pool here is in no built file; the post is dropped.
            }
            break;

        case 6:
            {
                int i = 0;
                ReceiverRegistry registry = (ReceiverRegistry) this.target;
                synchronized (registry) {
                    // Matching receivers are gathered first and called afterwards, so a receiver
                    // that changes registry.receivers in its onReceive does not do so while the
                    // entry set is being iterated.
                    ArrayList arrayList = new ArrayList();
                    Set<Map.Entry> entrySet = registry.receivers.entrySet();
                    for (Map.Entry entry : entrySet) {
                        // Matches on the action alone; no other part of the filter is checked.
                        if (((IntentFilter) entry.getValue()).hasAction(intent.getAction())) {
                            arrayList.add((BroadcastReceiver) entry.getKey());
                        }
                    }
                    int size = arrayList.size();
                    while (i < size) {
                        ((BroadcastReceiver) arrayList.get(i)).onReceive(context, intent);
                        i++;
                    }
                }
                break;
            }

        case 7:
            {
                BackgroundDispatcher transport = (BackgroundDispatcher) this.target;
                // The executor runs the work away from the thread onReceive is called on; the task
                // gets this receiver and the context but not the intent.
                DispatchTask task = new DispatchTask(6, this, context);
                transport.executor.execute(task);
                break;
            }

        case 8:
            {
                ScreenStateTracker tracker = (ScreenStateTracker) this.target;
                if (intent.getAction().equals("android.intent.action.SCREEN_OFF")) {
                    // Listeners are notified before screenOff changes, so during the callback it
                    // still holds the old state; other actions are ignored.
                    tracker.notifyScreenState(true, tracker.listeners);
                    tracker.screenOff = true;
                } else if (intent.getAction().equals("android.intent.action.SCREEN_ON")) {
                    tracker.notifyScreenState(false, tracker.listeners);
                    tracker.screenOff = false;
                }
                break;
            }

        case 9:
            // Skips the sticky broadcast replayed at registration and reacts only to later
            // changes.
            if (!isInitialStickyBroadcast()) {
                AudioRouteTracker routeTracker = (AudioRouteTracker) this.target;
                // New capabilities are derived from the intent together with the tracker's current
                // attributes, routed device and device info.
                routeTracker.onCapabilitiesChanged(AudioCapabilitiesResolver.resolve(context, intent,
                        (AudioAttributesWrapper) routeTracker.audioAttributes,
                        (AudioDeviceInfo) routeTracker.routedDevice,
                        routeTracker.getDeviceInfo()));
            }
            break;

        case 10:
            {
                CustomTabsHelper customTabsHelper = (CustomTabsHelper) this.target;
                // Objects.equals accepts a null action; any action other than these two leaves
                // userPresent unchanged.
                if (Objects.equals(intent.getAction(), Intent.ACTION_USER_PRESENT)) {
                    customTabsHelper.userPresent = true;
                } else if (Intent.ACTION_SCREEN_OFF.equals(intent.getAction())) {
                    customTabsHelper.userPresent = false;
                }
                break;
            }

        default:
            {
                MeasurementComponents appContext = (MeasurementComponents) this.target;
                // Called without an intent: just log it
                if (intent == null) {
                    // Each use of the event log is preceded by a check that it is initialized.
                    MeasurementComponents.checkInitialized(appContext.eventLog);
                    ConfigHolder configHolder = appContext.eventLog;
                    configHolder.errorLog.log("App receiver called with null intent");
                    break;
                }

                String action = intent.getAction();
                // Same check as above but on the action of the intent
                if (action == null) {
                    MeasurementComponents.checkInitialized(appContext.eventLog);
                    ConfigHolder configHolder = appContext.eventLog;
                    configHolder.errorLog.log("App receiver called with null action");
                    break;
                }
                // 65535 is the no-match marker and leads to the unknown-action branch.
                char c = 65535;
                // The hash narrows the candidates and equals confirms them, so another action
                // sharing a hash keeps c at 65535 and is logged as unknown.
                switch (action.hashCode()) {
                case -1928239649:
                    if (action.equals("com.google.android.gms.measurement.TRIGGERS_AVAILABLE")) {
                        c = 0;
                    }
                    break;

                case 1279883384:
                    if (action.equals("com.google.android.gms.measurement.BATCHES_AVAILABLE")) {
                        c = 1;
                    }
                    break;
                }
                switch (c) {
                case 0:
                    // New triggers are available; schedule their handling if enabled.
                    FeatureGate.check();
                    // The service's triggers flag and its trigger task are not in the build; the
                    // notice is only logged.
                    MeasurementComponents.checkInitialized(appContext.eventLog);
                    ConfigHolder configHolder3 = appContext.eventLog;
                    configHolder3.infoLog.log("App receiver notified triggers are available");
                    return;

                case 1:
                    // New sgtm batches are available; schedule their processing.
                    MeasurementComponents.checkInitialized(appContext.eventLog);
                    ConfigHolder configHolder = appContext.eventLog;
                    configHolder.infoLog.log("[sgtm] App Receiver notified batches are available");
                    // The service's batch task is not in the build; the notice is only logged.
                    return;
                default:
                    MeasurementComponents.checkInitialized(appContext.eventLog);
                    ConfigHolder configHolder2 = appContext.eventLog;
                    configHolder2.errorLog.log("App receiver called with unknown action");
                    return;
                }
            }
        }
    }
}
