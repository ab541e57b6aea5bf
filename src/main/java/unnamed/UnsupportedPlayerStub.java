/*
 * Video controller stub in which every playback and status call fails with RemoteException, while
 * the listener can still be stored and read. Methods whose signatures declare RemoteException
 * throw it directly, and the others rethrow it unchecked through sneakyThrow. The listener field
 * is volatile and is also read and written under a dedicated lock.
 */
package unnamed;

import android.os.RemoteException;

/**
 * A video controller stub whose playback operations are not supported and throw {@link RemoteException}.
 */
public final class UnsupportedPlayerStub extends VideoControllerStub {
    /**
     * Written and read only inside callbackLock, in setListener and getListener.
     */
    public volatile VideoLifecycleCallbacks callback;
    public final Object callbackLock = new Object();

    @Override
    public final void stop() {
        try {
            // Throwing and catching here lets a checked RemoteException leave a method that does
            // not declare it.
            throw new RemoteException();
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public final void pause() {
        try {
            throw new RemoteException();
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Sets the listener.
     */
    @Override
    public final void setListener(VideoLifecycleCallbacks gmsCoreListener) {
        synchronized (this.callbackLock) {
            this.callback = gmsCoreListener;
        }
    }

    @Override
    public final boolean isRunning() throws RemoteException {
        // This signature declares RemoteException, so it is thrown directly.
        throw new RemoteException();
    }

    @Override
    public final float getVolume() throws RemoteException {
        throw new RemoteException();
    }

    @Override
    public final int getState() throws RemoteException {
        throw new RemoteException();
    }

    @Override
    public final float getSpeed() throws RemoteException {
        throw new RemoteException();
    }

    @Override
    public final void resume() {
        try {
            throw new RemoteException();
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public final boolean isMuted() throws RemoteException {
        throw new RemoteException();
    }

    @Override
    public final void setMuted(boolean muted) {
        try {
            throw new RemoteException();
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public final float getRate() {
        try {
            throw new RemoteException();
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public final boolean isPlaying() {
        try {
            throw new RemoteException();
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public final VideoLifecycleCallbacks getListener() {
        synchronized (this.callbackLock) {
            return this.callback;
        }
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so the original exception is rethrown unchanged and
        // the RuntimeException return type lets callers write throw at the call site.
        throw (T) thrown;
    }
}
