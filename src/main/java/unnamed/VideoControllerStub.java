/*
 * Binder stub for the IVideoController interface. asInterface turns an IBinder into an
 * IPlaybackController, reusing the local object when the binder lives in this process and
 * otherwise wrapping it in VideoControllerProxy. onTransact maps transaction codes 1 to 13 onto
 * the abstract playback methods, reads any arguments from source, and writes a no-exception header
 * plus any return value to target. Any other code returns false to mark it as unhandled.
 */
package unnamed;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class VideoControllerStub extends BaseStub implements IPlaybackController {
  public VideoControllerStub() {
    // asInterface and case 8 look up local interfaces by descriptor strings like this one.
    super("com.google.android.gms.ads.internal.client.IVideoController");
  }

  public static IPlaybackController asInterface(IBinder ibinder) {
    if (ibinder == null) {
      // A null binder yields null rather than a proxy.
      return null;
    }
    IInterface iinterface = ibinder.queryLocalInterface("com.google.android.gms.ads.internal.client.IVideoController");
    // Same-process callers get the object itself, so their calls skip parceling.
    if (iinterface instanceof IPlaybackController) {
      return (IPlaybackController)iinterface;
    }
    return new VideoControllerProxy(ibinder);
  }

  @Override
  public final boolean onTransact(int i, Parcel source, Parcel target) throws RemoteException {
    // Each handled case writes the no-exception header before any result, so the caller can read
    // the status first; the cases run from 13 down to 1, and their order has no effect.
    switch (i) {
      default:
        return false;

      case 13:
        resume();
        target.writeNoException();
        return true;

      case 12:
        boolean isPlaying = isPlaying();
        target.writeNoException();
        // Booleans travel as ints, 1 for true and 0 for false.
        target.writeInt(isPlaying ? 1 : 0);
        return true;

      case 11:
        VideoLifecycleCallbacks videolifecyclecallbacks = getSource();
        target.writeNoException();
        ParcelUtil.writeParcelable(target, videolifecyclecallbacks);
        return true;

      case 10:
        boolean isMuted = isMuted();
        target.writeNoException();
        target.writeInt(isMuted ? 1 : 0);
        return true;

      case 9:
        float playbackRate = getRate();
        target.writeNoException();
        target.writeFloat(playbackRate);
        return true;

      case 8:
        // A null binder leaves listener null, and that null is passed to setListener as is.
        VideoLifecycleCallbacks listener = null;
        IBinder binder = source.readStrongBinder();
        if (binder != null) {
          IInterface i1 = binder.queryLocalInterface("com.google.android.gms.ads.internal.client.IVideoLifecycleCallbacks");
          // A local callbacks object is used directly, while a remote one is wrapped in a new
          // VideoLifecycleCallbacks around the binder.
          listener = i1 instanceof VideoLifecycleCallbacks ? (VideoLifecycleCallbacks) i1 : new VideoLifecycleCallbacks(binder);
        }
        // checkNoData runs after the arguments are read and before the call is made.
        ParcelUtil.checkNoData(source);
        setListener(listener);
        target.writeNoException();
        return true;

      case 7:
        float speed = getSpeed();
        target.writeNoException();
        target.writeFloat(speed);
        return true;

      case 6:
        float volume = getVolume();
        target.writeNoException();
        target.writeFloat(volume);
        return true;

      case 5:
        int stateCode = getState();
        target.writeNoException();
        target.writeInt(stateCode);
        return true;

      case 4:
        boolean running = isRunning();
        target.writeNoException();
        target.writeInt(running ? 1 : 0);
        return true;

      case 3:
        // Arguments must be read in the same order and types in which the caller wrote them into
        // the parcel.
        boolean muted = ParcelUtil.readBoolean(source);
        ParcelUtil.checkNoData(source);
        setMuted(muted);
        target.writeNoException();
        return true;

      case 2:
        pause();
        target.writeNoException();
        return true;

      case 1:
        stop();
        target.writeNoException();
        return true;
    }
  }
}
