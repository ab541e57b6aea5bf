/*
 * Binder interface for controlling playback and setting a qf5 listener.
 */
package unnamed;

import android.os.IInterface;

public interface PlaybackControl extends IInterface {
    void setListener(qf5 listener);

    void A();

    void H();

    void b();

    void c();
}
