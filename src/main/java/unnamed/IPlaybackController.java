/*
 * Declares a binder-style playback control interface with commands for listener, mute, stop, pause
 * and resume plus state queries; six of the queries declare RemoteException, while getSource,
 * getRate and the commands do not.
 */
package unnamed;

import android.os.IInterface;
import android.os.RemoteException;

public interface IPlaybackController extends IInterface {
    void setListener(final PlaybackListener listener);

    void setMuted(final boolean b);

    boolean isMuted() throws RemoteException;

    float getSpeed() throws RemoteException;

    boolean isRunning() throws RemoteException;

    float getVolume() throws RemoteException;

    boolean isPlaying() throws RemoteException;

    PlaybackListener getSource();

    int getState() throws RemoteException;

    void stop();

    float getRate();

    void resume();

    void pause();
}
