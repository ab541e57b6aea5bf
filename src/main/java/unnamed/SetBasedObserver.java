/*
 * Observer built over a set, passed on to ByteWriter, that dispatches ObserverEvents.START
 * whenever onStart is called.
 */
package unnamed;

import java.util.Set;

public final class SetBasedObserver extends ByteWriter implements ActivityLifecycleCallbacks {

    public SetBasedObserver(Set observers) {
        super(observers);
    }

    @Override public final void onStart() { dispatch(ObserverEvents.START); }
}
