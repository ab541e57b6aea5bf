/*
 * Receives binder transactions for the callback interface and turns each code into work for a
 * UriHandler. Codes 2 to 6 and 8 to 12 read their arguments and post a task, built around this
 * binder, to a main-thread handler. Code 7 instead calls handleCallback directly and returns its
 * Bundle in the reply. When the callback is null, the arguments are still read but nothing is
 * posted or called.
 */
package unnamed;

import android.net.Uri;
import android.os.Binder;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Parcel;
import android.os.RemoteException;

public final class CallbackBinder extends Binder implements CallbackInterface {
    /**
     * May be null; every code checks it before use, so a binder without a handler still accepts
     * calls and discards them.
     */
    public final UriHandler callback;
    /**
     * Bound to the main looper at construction, so posted tasks run on the main thread in posting
     * order, whatever binder thread received the call.
     */
    public final Handler handler;

    public CallbackBinder(UriHandler uriHandler) {
        super();
        this.callback = uriHandler;
        // Registers this object as the local implementation for the descriptor, so
        // queryLocalInterface in the same process returns it directly instead of a proxy.
        attachInterface(this, CallbackInterface.DESCRIPTOR);
        this.handler = new Handler(Looper.getMainLooper());
    }

    @Override
    public final IBinder asBinder() {
        return this;
    }

    @Override
    public final boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        Bundle bundleHandleCallback;
        boolean flag = true;
        String DESCRIPTOR = CallbackInterface.DESCRIPTOR;
        // Only user-range codes 1 to 16777215 carry the interface token. enforceInterface consumes
        // it, throws SecurityException on a mismatch, and leaves the parcel positioned at the
        // first argument.
        if (code >= 1 && code <= 16777215) {
            data.enforceInterface(DESCRIPTOR);
        }
        // This is the platform's interface-descriptor query code (IBinder.INTERFACE_TRANSACTION);
        // it is answered with the descriptor and no exception header.
        if (code == 1598968902) {
            reply.writeString(DESCRIPTOR);
            return true;
        }
        // The top code of the user range replies with a success header followed by the int 1,
        // without touching the callback.
        if (code == 16777215) {
            reply.writeNoException();
            reply.writeInt(1);
            return true;
        }
        Handler handler = this.handler;
        UriHandler uriHandler = this.callback;
        // Arguments must be read in exactly the order the caller wrote them; readTypedObject reads
        // a presence int first and yields null when it is 0.
        switch (code) {
            case 2:
                int i = data.readInt();
                Bundle bundle = (Bundle) data.readTypedObject(Bundle.CREATOR);
                if (uriHandler != null) {
                    handler.post(new EventTask(this, i, bundle, 2));
                }
                break;
            case 3:
                String strReadString = data.readString();
                Bundle bundle2 = (Bundle) data.readTypedObject(Bundle.CREATOR);
                if (uriHandler != null) {
                    handler.post(new NamedTask(this, strReadString, bundle2, 0));
                }
                break;
            case 4:
                Bundle bundle3 = (Bundle) data.readTypedObject(Bundle.CREATOR);
                if (uriHandler != null) {
                    handler.post(new PostedTask(this, bundle3, 4, false));
                }
                // Codes 4, 5 and 7 write a success header into the reply; the other posting codes
                // leave the reply empty.
                reply.writeNoException();
                break;
            case 5:
                String strReadString2 = data.readString();
                Bundle bundle4 = (Bundle) data.readTypedObject(Bundle.CREATOR);
                if (uriHandler != null) {
                    handler.post(new NamedTask(this, strReadString2, bundle4, 1));
                }
                reply.writeNoException();
                break;
            case 6:
                int i2 = data.readInt();
                Uri uri = (Uri) data.readTypedObject(Uri.CREATOR);
                // The boolean arrives as an int: 0 clears flag, and any other value leaves it
                // true.
                if (data.readInt() == 0) {
                    flag = false;
                }
                Bundle bundle5 = (Bundle) data.readTypedObject(Bundle.CREATOR);
                if (uriHandler != null) {
                    handler.post(new UriDispatchRunnable(this, i2, uri, flag, bundle5));
                }
                break;
            case 7:
                String strReadString3 = data.readString();
                Bundle bundle6 = (Bundle) data.readTypedObject(Bundle.CREATOR);
                if (uriHandler == null) {
                    bundleHandleCallback = null;
                } else {
                    // Runs on the binder thread rather than the main thread, because its result
                    // must be in the reply before onTransact returns.
                    bundleHandleCallback = uriHandler.handleCallback(strReadString3, bundle6);
                }
                reply.writeNoException();
                // Flag 1 is Parcelable.PARCELABLE_WRITE_RETURN_VALUE; a null result is written as
                // a presence int of 0.
                reply.writeTypedObject(bundleHandleCallback, 1);
                break;
            case 8:
                int i3 = data.readInt();
                int i4 = data.readInt();
                Bundle bundle7 = (Bundle) data.readTypedObject(Bundle.CREATOR);
                if (uriHandler != null) {
                    handler.post(new SizeTask(this, i3, i4, bundle7));
                }
                break;
            case 9:
                Bundle bundle8 = (Bundle) data.readTypedObject(Bundle.CREATOR);
                if (uriHandler != null) {
                    // ControlTask takes a Bundle plus a selector (1 for code 9, 3 for code 11, 0
                    // for code 12), or five ints plus a Bundle for code 10.
                    handler.post(new ControlTask(this, bundle8, 1));
                }
                break;
            case 10:
                int i5 = data.readInt();
                int i6 = data.readInt();
                int i7 = data.readInt();
                int i8 = data.readInt();
                int i9 = data.readInt();
                Bundle bundle9 = (Bundle) data.readTypedObject(Bundle.CREATOR);
                if (uriHandler != null) {
                    handler.post(new ControlTask(this, i5, i6, i7, i8, i9, bundle9));
                }
                break;
            case 11:
                Bundle bundle10 = (Bundle) data.readTypedObject(Bundle.CREATOR);
                if (uriHandler != null) {
                    handler.post(new ControlTask(this, bundle10, 3));
                }
                break;
            case 12:
                Bundle bundle11 = (Bundle) data.readTypedObject(Bundle.CREATOR);
                if (uriHandler != null) {
                    handler.post(new ControlTask(this, bundle11, 0));
                }
                break;
            default:
                // Unrecognised codes go to Binder's default handling, which returns false for
                // codes it doesn't handle.
                return super.onTransact(code, data, reply, flags);
        }
        return true;
    }
}
