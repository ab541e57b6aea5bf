/*
 * Forwards measurement service calls across a Binder connection. Each method takes a fresh parcel
 * from obtainParcel, writes its arguments in a fixed order and hands the parcel to sendTransaction
 * with a numeric transaction code; no method here reads a reply. The write order and codes must
 * match what the service on the other side reads, because a parcel carries no field names and one
 * misplaced value shifts every later one. Callbacks and identities are written as binders, and
 * bundles and records as parcelables, through ParcelUtils.
 */
package unnamed;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;

public final class MeasurementServiceProxy extends BinderProxy implements MeasurementService {

    @Override
    public final void beginAdUnitExposure(String name, long time) {
        Parcel d = obtainParcel();
        d.writeString(name);
        d.writeLong(time);
        sendTransaction(d, 23);
    }

    @Override
    public final void clearConditionalUserProperty(String name, String origin, Bundle params) {
        // The bundle goes through ParcelUtils.writeParcelable after the two strings, under code 9.
        Parcel obtain = obtainParcel();
        obtain.writeString(name);
        obtain.writeString(origin);
        ParcelUtils.writeParcelable(obtain, params);
        sendTransaction(obtain, 9);
    }

    @Override
    public final void endAdUnitExposure(String name, long time) {
        Parcel obtain = obtainParcel();
        obtain.writeString(name);
        obtain.writeLong(time);
        sendTransaction(obtain, 24);
    }

    @Override
    public final void generateEventId(BundleReceiver callback) {
        // Writes only the callback binder; getCachedAppInstanceId, getCurrentScreenClass,
        // getCurrentScreenName and getGmpAppId share this layout and differ only by code, 19, 17,
        // 16 and 21.
        Parcel d = obtainParcel();
        ParcelUtils.writeBinder(d, callback);
        sendTransaction(d, 22);
    }

    @Override
    public final void getCachedAppInstanceId(BundleReceiver callback) {
        Parcel d = obtainParcel();
        ParcelUtils.writeBinder(d, callback);
        sendTransaction(d, 19);
    }

    @Override
    public final void getConditionalUserProperties(String origin, String name, BundleReceiver callback) {
        // Code 10 writes origin, then name, then the callback binder.
        Parcel p = obtainParcel();
        p.writeString(origin);
        p.writeString(name);
        ParcelUtils.writeBinder(p, callback);
        sendTransaction(p, 10);
    }

    @Override
    public final void getCurrentScreenClass(BundleReceiver callback) {
        Parcel obtain = obtainParcel();
        ParcelUtils.writeBinder(obtain, callback);
        sendTransaction(obtain, 17);
    }

    @Override
    public final void getCurrentScreenName(BundleReceiver callback) {
        Parcel p = obtainParcel();
        ParcelUtils.writeBinder(p, callback);
        sendTransaction(p, 16);
    }

    @Override
    public final void getGmpAppId(BundleReceiver callback) {
        Parcel obtain = obtainParcel();
        ParcelUtils.writeBinder(obtain, callback);
        sendTransaction(obtain, 21);
    }

    @Override
    public final void getMaxUserProperties(String appId, BundleReceiver callback) {
        // Code 6 writes the app id, then the callback binder.
        Parcel obtain = obtainParcel();
        obtain.writeString(appId);
        ParcelUtils.writeBinder(obtain, callback);
        sendTransaction(obtain, 6);
    }

    @Override
    public final void getUserProperties(String origin, String name, boolean includeInternal, BundleReceiver callback) {
        Parcel obtain = obtainParcel();
        obtain.writeString(origin);
        obtain.writeString(name);
        ClassLoader classLoader = ParcelUtils.CLASS_LOADER;
        // The flag travels as an int, 1 for true and 0 for false, between the name and the
        // callback binder.
        obtain.writeInt(includeInternal ? 1 : 0);
        ParcelUtils.writeBinder(obtain, callback);
        this.sendTransaction(obtain, 5);
    }

    @Override
    public final void initialize(ClientIdentity callback, Settings config, long sessionId) {
        // Code 1 writes the callback binder, the config parcelable and the session id in that
        // order; initializeWithElapsedTime extends this layout with a second long under code 60.
        Parcel obtain = obtainParcel();
        ParcelUtils.writeBinder(obtain, callback);
        ParcelUtils.writeParcelable(obtain, config);
        obtain.writeLong(sessionId);
        sendTransaction(obtain, 1);
    }

    @Override
    public final void initializeWithElapsedTime(ClientIdentity callback, Settings params, long handle, long deadline) {
        Parcel d = obtainParcel();
        ParcelUtils.writeBinder(d, callback);
        ParcelUtils.writeParcelable(d, params);
        d.writeLong(handle);
        d.writeLong(deadline);
        sendTransaction(d, 60);
    }

    @Override
    public final void logEventWithElapsedTime(String elapsedRealtimeNanos, String uptimeMillis, Bundle timeInfo, boolean type, boolean isFirstEvent, long wallTime, long timeTaken) {
        // Code 59 writes two strings, the bundle, two ints and two longs, in that order.
        Parcel parcel = this.obtainParcel();
        parcel.writeString(elapsedRealtimeNanos);
        parcel.writeString(uptimeMillis);
        ParcelUtils.writeParcelable(parcel, timeInfo);
        parcel.writeInt(type ? 1 : 0);
        parcel.writeInt(1);
        parcel.writeLong(wallTime);
        parcel.writeLong(timeTaken);
        this.sendTransaction(parcel, 59);
    }

    @Override
    public final void logHealthData(int what, String tag, ClientIdentity item, ClientIdentity category, ClientIdentity data) {
        Parcel obtain = obtainParcel();
        obtain.writeInt(5);
        obtain.writeString("Error with data collection. Data lost.");
        ParcelUtils.writeBinder(obtain, item);
        ParcelUtils.writeBinder(obtain, category);
        ParcelUtils.writeBinder(obtain, data);
        sendTransaction(obtain, 33);
    }

    @Override
    public final void onActivityCreatedByScionActivityInfo(ActivityRecord activityInfo, Bundle bundle, long timestamp) {
        // Code 53 writes the activity record, the bundle and the timestamp; the other lifecycle
        // calls drop the bundle and use 51 for started, 52 stopped, 54 destroyed, 55 paused and 56
        // resumed.
        Parcel d = this.obtainParcel();
        ParcelUtils.writeParcelable(d, activityInfo);
        ParcelUtils.writeParcelable(d, bundle);
        d.writeLong(timestamp);
        this.sendTransaction(d, 53);
    }

    @Override
    public final void onActivityDestroyedByScionActivityInfo(ActivityRecord activityInfo, long timestamp) {
        Parcel d = obtainParcel();
        ParcelUtils.writeParcelable(d, activityInfo);
        d.writeLong(timestamp);
        sendTransaction(d, 54);
    }

    @Override
    public final void onActivityPausedByScionActivityInfo(ActivityRecord activityInfo, long timestamp) {
        Parcel d = obtainParcel();
        ParcelUtils.writeParcelable(d, activityInfo);
        d.writeLong(timestamp);
        sendTransaction(d, 55);
    }

    @Override
    public final void onActivityResumedByScionActivityInfo(ActivityRecord activityInfo, long timestamp) {
        Parcel d = obtainParcel();
        ParcelUtils.writeParcelable(d, activityInfo);
        d.writeLong(timestamp);
        sendTransaction(d, 56);
    }

    @Override
    public final void onActivitySaveInstanceStateByScionActivityInfo(ActivityRecord activityInfo, BundleReceiver bundleCallback, long timestamp) {
        // Unlike the other lifecycle calls, code 57 places the callback binder between the
        // activity record and the timestamp.
        Parcel obtain = this.obtainParcel();
        ParcelUtils.writeParcelable(obtain, activityInfo);
        ParcelUtils.writeBinder(obtain, bundleCallback);
        obtain.writeLong(timestamp);
        this.sendTransaction(obtain, 57);
    }

    @Override
    public final void onActivityStartedByScionActivityInfo(ActivityRecord activityInfo, long timestamp) {
        Parcel obtain = this.obtainParcel();
        ParcelUtils.writeParcelable(obtain, activityInfo);
        obtain.writeLong(timestamp);
        this.sendTransaction(obtain, 51);
    }

    @Override
    public final void onActivityStoppedByScionActivityInfo(ActivityRecord activityInfo, long timestamp) {
        Parcel d = this.obtainParcel();
        ParcelUtils.writeParcelable(d, activityInfo);
        d.writeLong(timestamp);
        this.sendTransaction(d, 52);
    }

    @Override
    public final void registerOnMeasurementEventListener(MeasurementCallback listener) {
        Parcel d = obtainParcel();
        // Registers the listener by sending its binder under code 35; retrieveAndUploadBatches
        // sends its callback the same way under code 58.
        ParcelUtils.writeBinder(d, listener);
        sendTransaction(d, 35);
    }

    @Override
    public final void retrieveAndUploadBatches(BatchCallback callback) {
        Parcel d = this.obtainParcel();
        ParcelUtils.writeBinder(d, callback);
        this.sendTransaction(d, 58);
    }

    @Override
    public final void setConditionalUserProperty(Bundle params, long timestamp) {
        // Code 8 writes the bundle, then the timestamp.
        Parcel parcel = this.obtainParcel();
        ParcelUtils.writeParcelable(parcel, params);
        parcel.writeLong(timestamp);
        this.sendTransaction(parcel, 8);
    }

    @Override
    public final void setCurrentScreenByScionActivityInfo(ActivityRecord activityInfo, String remoteUrl, String id, long timestamp) {
        // Code 50 writes the record, the two strings and the timestamp in that order.
        Parcel d = obtainParcel();
        ParcelUtils.writeParcelable(d, activityInfo);
        d.writeString(remoteUrl);
        d.writeString(id);
        d.writeLong(timestamp);
        sendTransaction(d, 50);
    }

    @Override
    public final void setDataCollectionEnabled(boolean enabled) {
        throw null;
    }

    @Override
    public final void setUserProperty(String origin, String name, ClientIdentity location, boolean initializeConnection, long timestamp) {
        Parcel obtain = this.obtainParcel();
        obtain.writeString("fcm");
        obtain.writeString("_ln");
        ParcelUtils.writeBinder(obtain, location);
        obtain.writeInt(1);
        obtain.writeLong(timestamp);
        this.sendTransaction(obtain, 4);
    }

    /**
     * Passes the remote binder, the descriptor and the extra int straight to BinderProxy.
     */
    public MeasurementServiceProxy(IBinder binder, String descriptor, int i) {
        super(binder, descriptor, i);
    }
}
