/*
 * Java side of a native import session, shared by background jobs and the activity's shutdown.
 * Each native call is bracketed by acquireSession and releaseSession, which count users under the
 * lock. close marks the object closed, and the session is destroyed by close or by the last
 * release, whichever first sees it both closed and unused. Candidates go to native code as
 * parallel string arrays or an encoded byte array. Results come back as bytes that CandidateCodec
 * decodes.
 */
package com.obritra.importing;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import unnamed.CandidateCodec;
import unnamed.CollectionHelper;
import unnamed.ImportResult;
import unnamed.ImportSource;
import unnamed.NativeLibrary;
import unnamed.OffloadCapability;

final class ContentImportRepository implements AutoCloseable {

    static {
        // Forces initialization of NativeLibrary before any native call.
        int state = NativeLibrary.loadState;
    }

    /**
     * Zero means no session: none was created, or it has been destroyed.
     */
    public long sessionHandle;

    public int refCount;
    public boolean closed;
    public final Object lock;

    public ContentImportRepository() {
        this.lock = new Object();
        this.sessionHandle = ContentImportRepository.nativeCreateSession();
    }

    private static native long nativeCreateSession();

    private static native void nativeDestroySession(long handle);
    private static native byte[] nativeImportCandidates(long handle, byte[] candidates);
    private static native byte[] nativeLoadCandidates(long handle, String[] uris, String[] names, String[] mimeTypes, int options);

    /**
     * Returns 0 once closed or destroyed, so callers must skip the native call on 0 and call
     * releaseSession only after a nonzero handle.
     */
    public final long acquireSession() {
        long handle;
        synchronized (lock) {
            handle = this.sessionHandle;
            if (handle == 0L || this.closed) {
                return 0L;
            }
            ++this.refCount;
        }
        return handle;
    }

    @Override
    public final void close() {
        long sessionHandle = 0L;
        synchronized (lock) {
            this.closed = true;
            long handle = this.sessionHandle;
            if (handle != 0L && this.refCount == 0) {
                this.sessionHandle = 0L;
                sessionHandle = handle;
            }
        }
        // The native destroy runs outside the lock so it does not block other threads; while users
        // are still counted, releaseSession destroys the session later instead.
        if (sessionHandle != 0L) {
            nativeDestroySession(sessionHandle);
        }
    }

    public final void releaseSession() {
        long sessionHandle = 0L;
        synchronized (lock) {
            int cnt = --this.refCount;
            long handle = this.sessionHandle;
            if (handle != 0L && cnt == 0 && this.closed) {
                this.sessionHandle = 0L;
                sessionHandle = handle;
            }
        }
        if (sessionHandle != 0L) {
            nativeDestroySession(sessionHandle);
        }
    }

    public final ImportResult importCandidates(ArrayList candidates) {
        // Empty input never opens the session and returns ImportResult.EMPTY.
        if (!candidates.isEmpty()) {
            var handle = acquireSession();
            if (handle != 0L) {
                try {
                    return CandidateCodec.decodeResult(nativeImportCandidates(handle, CandidateCodec.encode(candidates)));
                } finally {
                    releaseSession();
                }
            }
        }
        return ImportResult.EMPTY;
    }

    public final List loadCandidates(ArrayList candidates, OffloadCapability options) {
        if (candidates.isEmpty()) {
            return Collections.EMPTY_LIST;
        }
        // Splits the candidates into three index-aligned arrays, so entry i of each belongs to the
        // same source.
        String[] arr1 = new String[candidates.size()];
        String[] arr2 = new String[candidates.size()];
        String[] arr3 = new String[candidates.size()];
        for (int i = 0; i < candidates.size(); ++i) {
            var candidate = (ImportSource) candidates.get(i);
            arr1[i] = candidate.uri;
            arr2[i] = candidate.name;
            arr3[i] = candidate.mimeType;
        }
        var handle = acquireSession();
        if (handle == 0L) {
            return Collections.EMPTY_LIST;
        }

        // For example, "import.any" sets all three flags, giving 1|2|4 = 7, while "import.palette"
        // alone gives 4.
        try {
            // Option bits: 1 = project, 2 = font, 4 = palette.
            byte[] data = nativeLoadCandidates(
                    handle,
                    arr1,
                    arr2,
                    arr3,
                    (options.isFormatSupported ? 1 : 0) |
                    (options.hasSecondaryAttributeC ? 2 : 0) |
                    (options.hasSecondaryAttributeB ? 4 : 0));
            return CandidateCodec.decodeList(data);
        } catch (Throwable e) {
            CollectionHelper.reportError(e);
            return Collections.EMPTY_LIST;
        } finally {
            releaseSession();
        }
    }
}
