package unnamed;

import com.obritra.platform.NativeRegistry;

import java.lang.ref.PhantomReference;

/**
 * Tracks an owner of a native handle: once the owner is collected, this reference is queued on
 * NativeRegistry.referenceQueue and the handle is freed with freeFnPtr.
 */
public final class NativeHandleReference extends PhantomReference<Object> {
    public final long handle;
    public final long freeFnPtr;

    public NativeHandleReference(Object owner, long handle, long freeFnPtr) {
        super(owner, NativeRegistry.referenceQueue);
        this.handle = handle;
        this.freeFnPtr = freeFnPtr;
    }
}
