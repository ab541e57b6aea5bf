/*
 * Ties native handles to Java owners. register wraps an owner, handle and free-function pointer in
 * a NativeHandleReference and records it in a concurrent set. freeReleasedHandles blocks on
 * referenceQueue and calls the native free function for each dequeued reference it can still
 * remove from that set. The static initializer starts a named daemon thread at class load, so it
 * does not keep the process alive.
 */
package com.obritra.platform;

import java.lang.ref.ReferenceQueue;
import java.util.concurrent.ConcurrentHashMap;

import unnamed.ActionHandler;
import unnamed.ApiCompatHelper;
import unnamed.NativeLibrary;
import unnamed.NativeHandleReference;
import unnamed.StartupTask;

public abstract class NativeRegistry
{
    public static final ReferenceQueue<Object> referenceQueue = new ReferenceQueue<>();
    /**
     * Holding each reference here keeps the reference object reachable until it is freed.
     * Concurrent removal lets only one caller succeed per reference.
     */
    public static final ConcurrentHashMap.KeySetView<NativeHandleReference, Boolean> registeredHandles = ConcurrentHashMap.newKeySet();

    static {
        // Forces NativeLibrary to initialize before any native method is used.
        int token = NativeLibrary.loadState;
        final Thread thread = new Thread(new StartupTask(7), NativeRegistry.class.getSimpleName());
        thread.setDaemon(true);
        thread.start();
    }

    public static void freeReleasedHandles()
    {
        while (true)
        {
            try
            {
                final NativeHandleReference reference = (NativeHandleReference) referenceQueue.remove();
                // Removal from the set gates the native call, so a reference already removed is
                // not freed a second time here.
                if (registeredHandles.remove(reference))
                    nativeInvokeFree(reference.freeFnPtr, reference.handle);
            }
            catch (InterruptedException ignored)
            {
                // Interruption is the only way this loop ends.
                return;
            }
            catch (Throwable error)
            {
                // Keep the cleanup thread alive if one native callback fails.
            }
        }
    }

    public static ActionHandler register(Object owner, long handle, long freeFnPtr)
    {
        // A zero handle or function pointer is rejected. The null return is reached only if the
        // rejecting call returns normally.
        if (handle == 0 || freeFnPtr == 0)
        {
            ApiCompatHelper.throwIllegalArgument("handle and freeFnPtr must be non-zero");
            return null;
        }

        final NativeHandleReference reference = new NativeHandleReference(owner, handle, freeFnPtr);
        registeredHandles.add(reference);
        final ActionHandler result = new ActionHandler(19, false);
        result.reference = reference;
        return result;
    }

    private static native void nativeInvokeFree(long freeFnPtr, long handle);
}
