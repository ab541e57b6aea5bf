/*
 * Client-side Binder proxy for the remote IAdOverlay interface. Each method packs its arguments
 * into a Parcel from obtainData and sends it under its own fixed transaction code. Calls that
 * return nothing use transact, and the two that read a reply use transactForReply. Most methods
 * take no arguments and send an empty request.
 */
package unnamed;

import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;

public final class AdOverlayProxy extends RemoteProxyBase implements IAdOverlay {
    public AdOverlayProxy(IBinder iBinder) {
        // The descriptor string names the remote interface that the Binder on the other side must
        // implement.
        super(iBinder, "com.google.android.gms.ads.internal.overlay.client.IAdOverlay", 5);
    }

    @Override
    public final void G() {
        transact(obtainData(), 7);
    }

    @Override
    public final void G1(int requestCode, String[] permissions, int[] grantResults) {
        // The remote side reads the fields in the order they are written here, so the three writes
        // must keep this order.
        Parcel data = obtainData();
        data.writeInt(requestCode);
        data.writeStringArray(permissions);
        data.writeIntArray(grantResults);
        transact(data, 15);
    }

    @Override
    public final void H0(Bundle bundle) {
        Parcel data = obtainData();
        ParcelUtil.writeParcelable(data, bundle);
        transact(data, 1);
    }

    @Override
    public final void J3(int requestCode, int resultCode, Intent intent) {
        Parcel data = obtainData();
        data.writeInt(requestCode);
        data.writeInt(resultCode);
        ParcelUtil.writeParcelable(data, intent);
        transact(data, 12);
    }

    @Override
    public final void N0() {
        transact(obtainData(), 9);
    }

    @Override
    public final void R1(Bundle bundle) {
        Parcel data = obtainData();
        ParcelUtil.writeParcelable(data, bundle);
        // The caller's bundle works as an in/out argument. It is written out, and if the reply's
        // leading int is nonzero it is refilled in place from the reply. The reply is recycled on
        // both paths.
        Parcel reply = transactForReply(data, 6);
        if (reply.readInt() != 0) {
            bundle.readFromParcel(reply);
        }
        reply.recycle();
    }

    @Override
    public final void b() {
        transact(obtainData(), 14);
    }

    @Override
    public final boolean c() {
        // A reply int of 0 gives false, and any other value gives true.
        Parcel reply = transactForReply(obtainData(), 11);
        boolean result = reply.readInt() != 0;
        reply.recycle();
        return result;
    }

    @Override
    public final void e() {
        transact(obtainData(), 2);
    }

    @Override
    public final void f0() {
        transact(obtainData(), 8);
    }

    @Override
    public final void h() {
        transact(obtainData(), 4);
    }

    @Override
    public final void j() {
        transact(obtainData(), 3);
    }

    @Override
    public final void k() {
        transact(obtainData(), 5);
    }

    @Override
    public final void l() {
        transact(obtainData(), 10);
    }

    @Override
    public final void q0(ClientIdentity clientIdentity) {
        Parcel data = obtainData();
        // The identity is written as an interface reference rather than as a flattened value.
        ParcelUtil.writeInterface(data, clientIdentity);
        transact(data, 13);
    }
}
