/*
 * Client-side proxy that turns each ShortcutService call into a binder transaction on the wrapped
 * IBinder. Every method takes a fresh request parcel from obtainRequest, writes its arguments in a
 * fixed order and sends the parcel with a numeric transaction code. Calls that return a value use
 * transactWithReply, read the result from the reply parcel and then recycle it; the others use
 * transactNoReply and read nothing back. The write order and the codes must match what the
 * receiving side reads, so reordering arguments or changing a code breaks the exchange.
 */
package unnamed;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;

public final class EditorServiceProxy extends BaseBinderProxy implements ShortcutService {
    /**
     * The binder, string and int are handed unchanged to BaseBinderProxy.
     */
    public EditorServiceProxy(IBinder iBinder, String str, int i) {
        super(iBinder, str, i);
    }

    @Override
    public final boolean hasSession(BinderCallback binderCallback) {
        // Sends the callback's binder with code 17; the reply's int means true when it is nonzero,
        // and the reply is recycled only after it has been read.
        Parcel data = obtainRequest();
        ParcelUtil.writeBinder(data, binderCallback);
        Parcel reply = transactWithReply(data, 17);
        boolean z = reply.readInt() != 0;
        reply.recycle();
        return z;
    }

    @Override
    public final void startSession(ClientIdentity clientIdentity, String str, Bundle bundle, Bundle bundle2, ExtrasBundle extrasBundle, ResultListener resultListener) {
        // Code 1 carries, in order, the identity binder, the string, two Bundles, the extras and
        // the result listener binder; nothing is read back here.
        Parcel data = obtainRequest();
        ParcelUtil.writeBinder(data, clientIdentity);
        data.writeString(str);
        ParcelUtil.writeParcelable(data, bundle);
        ParcelUtil.writeParcelable(data, bundle2);
        ParcelUtil.writeParcelable(data, extrasBundle);
        ParcelUtil.writeBinder(data, resultListener);
        transactNoReply(data, 1);
    }

    @Override
    public final void requestAccess(String str, String str2, EventPayload protoMessage, ClientIdentity clientIdentity, FilterCriteria filterCriteria, ProgressListener progressListener, ExtrasBundle extrasBundle) {
        // Code 13: two strings, the payload, three binders (identity, filter, progress) and the
        // extras last; updateAccess writes the same layout under code 21.
        Parcel data = obtainRequest();
        data.writeString(str);
        data.writeString(str2);
        ParcelUtil.writeParcelable(data, protoMessage);
        ParcelUtil.writeBinder(data, clientIdentity);
        ParcelUtil.writeBinder(data, filterCriteria);
        ParcelUtil.writeBinder(data, progressListener);
        ParcelUtil.writeParcelable(data, extrasBundle);
        transactNoReply(data, 13);
    }

    @Override
    public final void cancelSession(String str) {
        // Code 19 carries only the string.
        Parcel data = obtainRequest();
        data.writeString(str);
        transactNoReply(data, 19);
    }

    @Override
    public final void queryAccount(String str, String str2, EventPayload protoMessage, ClientIdentity clientIdentity, ExportListener exportListener, ProgressListener progressListener) {
        // Code 16: two strings, the payload, then the identity, export-listener and progress
        // binders; queryStatus uses this layout under code 20.
        Parcel data = obtainRequest();
        data.writeString(str);
        data.writeString(str2);
        ParcelUtil.writeParcelable(data, protoMessage);
        ParcelUtil.writeBinder(data, clientIdentity);
        ParcelUtil.writeBinder(data, exportListener);
        ParcelUtil.writeBinder(data, progressListener);
        transactNoReply(data, 16);
    }

    @Override
    public final boolean isConnected(ClientIdentity clientIdentity) {
        // Same request and reply shape as hasSession and isReady, but it sends an identity binder
        // with code 24.
        Parcel data = obtainRequest();
        ParcelUtil.writeBinder(data, clientIdentity);
        Parcel reply = transactWithReply(data, 24);
        boolean z = reply.readInt() != 0;
        reply.recycle();
        return z;
    }

    @Override
    public final void fetchAccount(String str, String str2, EventPayload protoMessage, ClientIdentity clientIdentity, CallbackInterface externalCallback, ProgressListener progressListener) {
        // Code 23 follows queryAccount's layout, except that the fifth argument is a
        // CallbackInterface binder.
        Parcel data = obtainRequest();
        data.writeString(str);
        data.writeString(str2);
        ParcelUtil.writeParcelable(data, protoMessage);
        ParcelUtil.writeBinder(data, clientIdentity);
        ParcelUtil.writeBinder(data, externalCallback);
        ParcelUtil.writeBinder(data, progressListener);
        transactNoReply(data, 23);
    }

    @Override
    public final Version getPrimaryState() {
        // The request carries no arguments; code 2 returns a Version read through Version.CREATOR,
        // and getSecondaryState does the same with code 3.
        Parcel reply = transactWithReply(obtainRequest(), 2);
        Version state = (Version) ParcelUtil.readParcelable(reply, Version.CREATOR);
        reply.recycle();
        return state;
    }

    @Override
    public final void registerListener(String str, String str2, EventPayload protoMessage, BinderCallback callback, ValueHolder2 valueHolder, ProgressListener progressListener) {
        // Code 18 writes the callback and value-holder binders where the other request methods put
        // the identity and listener binders.
        Parcel data = obtainRequest();
        data.writeString(str);
        data.writeString(str2);
        ParcelUtil.writeParcelable(data, protoMessage);
        ParcelUtil.writeBinder(data, callback);
        ParcelUtil.writeBinder(data, valueHolder);
        ParcelUtil.writeBinder(data, progressListener);
        transactNoReply(data, 18);
    }

    @Override
    public final IPlaybackController getStatus() {
        // Code 5 answers with a binder, which VideoControllerStub.asInterface wraps as an
        // IPlaybackController before the reply is recycled.
        Parcel reply = transactWithReply(obtainRequest(), 5);
        IPlaybackController asInterface = VideoControllerStub.asInterface(reply.readStrongBinder());
        reply.recycle();
        return asInterface;
    }

    @Override
    public final void updateAccess(String str, String str2, EventPayload protoMessage, ClientIdentity clientIdentity, FilterCriteria filterCriteria, ProgressListener progressListener, ExtrasBundle extrasBundle) {
        // Same field order as requestAccess; only the transaction code differs.
        Parcel data = obtainRequest();
        data.writeString(str);
        data.writeString(str2);
        ParcelUtil.writeParcelable(data, protoMessage);
        ParcelUtil.writeBinder(data, clientIdentity);
        ParcelUtil.writeBinder(data, filterCriteria);
        ParcelUtil.writeBinder(data, progressListener);
        ParcelUtil.writeParcelable(data, extrasBundle);
        transactNoReply(data, 21);
    }

    @Override
    public final Version getSecondaryState() {
        Parcel reply = transactWithReply(obtainRequest(), 3);
        Version state = (Version) ParcelUtil.readParcelable(reply, Version.CREATOR);
        reply.recycle();
        return state;
    }

    @Override
    public final void queryStatus(String str, String str2, EventPayload protoMessage, ClientIdentity clientIdentity, ExportListener exportListener, ProgressListener progressListener) {
        Parcel data = obtainRequest();
        data.writeString(str);
        data.writeString(str2);
        ParcelUtil.writeParcelable(data, protoMessage);
        ParcelUtil.writeBinder(data, clientIdentity);
        ParcelUtil.writeBinder(data, exportListener);
        ParcelUtil.writeBinder(data, progressListener);
        transactNoReply(data, 20);
    }

    @Override
    public final void subscribe(String str, String str2, EventPayload protoMessage, ClientIdentity clientIdentity, DialogListener dialogListener, ProgressListener progressListener) {
        // Code 14: same layout as queryAccount, with a DialogListener binder in the fifth
        // position.
        Parcel data = obtainRequest();
        data.writeString(str);
        data.writeString(str2);
        ParcelUtil.writeParcelable(data, protoMessage);
        ParcelUtil.writeBinder(data, clientIdentity);
        ParcelUtil.writeBinder(data, dialogListener);
        ParcelUtil.writeBinder(data, progressListener);
        transactNoReply(data, 14);
    }

    @Override
    public final boolean isReady(BinderCallback binderCallback) {
        Parcel data = obtainRequest();
        ParcelUtil.writeBinder(data, binderCallback);
        // Code 15, with the same boolean decoding of the reply as hasSession.
        Parcel reply = transactWithReply(data, 15);
        boolean z = reply.readInt() != 0;
        reply.recycle();
        return z;
    }

    @Override
    public final void submitRequest(String str, String str2, EventPayload protoMessage, ClientIdentity clientIdentity, PrintListener printListener, ProgressListener progressListener, ColorOptions colorOptions) {
        // Code 22 appends the colour options as a trailing parcelable after the print and progress
        // listener binders.
        Parcel data = obtainRequest();
        data.writeString(str);
        data.writeString(str2);
        ParcelUtil.writeParcelable(data, protoMessage);
        ParcelUtil.writeBinder(data, clientIdentity);
        ParcelUtil.writeBinder(data, printListener);
        ParcelUtil.writeBinder(data, progressListener);
        ParcelUtil.writeParcelable(data, colorOptions);
        transactNoReply(data, 22);
    }
}
