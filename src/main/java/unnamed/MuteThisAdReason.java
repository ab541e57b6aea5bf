/*
 * Binder stub that serves a mute reason's id and text to remote callers, with asInterface turning
 * a binder into either a local object or a proxy. Stub and proxy share one interface descriptor
 * string, which must match on both sides for queryLocalInterface to find the local object.
 */
package unnamed;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;

public final class MuteThisAdReason extends BaseStub implements MuteThisAdReasonInterface {
    public final String reasonId;
    public final String reasonText;

    public MuteThisAdReason(String reasonId, String reasonText) {
        super("com.google.android.gms.ads.internal.client.IMuteThisAdReason");
        this.reasonId = reasonId;
        this.reasonText = reasonText;
    }

    public static MuteThisAdReasonInterface asInterface(IBinder binder) {
        MuteThisAdReasonInterface result;
        if(binder == null) {
            return null;
        }

        IInterface localInterface = binder.queryLocalInterface("com.google.android.gms.ads.internal.client.IMuteThisAdReason");
        // In the same process the stub itself is returned and calls go direct; otherwise a
        // MuteThisAdReasonProxy wraps the binder.
        if(localInterface instanceof MuteThisAdReasonInterface) {
            result = ((MuteThisAdReasonInterface)localInterface);
            return result;
        }

        result = new MuteThisAdReasonProxy(binder, "com.google.android.gms.ads.internal.client.IMuteThisAdReason", 5);
        return result;
    }

    @Override
    public final String getReasonId() {
        return this.reasonId;
    }

    @Override
    public final String getReasonText() {
        return this.reasonText;
    }

    @Override
    public final boolean handleTransaction(int code, Parcel data, Parcel reply) {
        // Code 1 replies with the id and code 2 with the text, each after an empty exception
        // header; any other code returns false as unhandled.
        if(code != 1) {
            if(code != 2) {
                return false;
            }

            reply.writeNoException();
            reply.writeString(this.reasonText);
            return true;
        }

        reply.writeNoException();
        reply.writeString(this.reasonId);
        return true;
    }
}
