/*
 * Connects Java callers to a native session and sync engine. Public instance methods forward
 * directly to private native methods. Private static methods that nothing in the class calls serve
 * as entry points from outside Java: they publish session state as a FlatBuffer, report session
 * and sync changes, format progress text and react to changed data. State reads go through
 * requireState, which throws until the first state has been published. init must run before
 * anything that needs context; until then, those callbacks return empty text or skip the
 * broadcast.
 */
package com.obritra.session;

import android.content.Context;
import android.content.Intent;

import com.google.android.gms.tasks.Task;
import com.google.firebase.messaging.FirebaseMessaging;
import com.obritra.app.GrafikaApplication;
import com.obritra.data.store.ProjectFolderStructureManager;
import com.obritra.main.AccountFragment;
import com.obritra.project.font.FontRepository;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.UUID;

import org.picquantmedia.grafika.R;

import unnamed.FlatBufferRoot;
import unnamed.ResourceUtils;
import unnamed.FlatTable;
import unnamed.ApiCompatHelper;
import unnamed.Assertions;
import unnamed.NativeLibrary;
import unnamed.SessionStateListener;
import unnamed.ActionListener;
import unnamed.MainHandler;

public class SessionManager {

    /**
     * The single shared instance; the static callbacks reach the context and listener sets through
     * it.
     */
    public static final SessionManager instance = new SessionManager();

    /**
     * Volatile, so a root replaced by setStateFromNative is visible to every reader; each read
     * takes one whole snapshot.
     */
    public volatile FlatBufferRoot sessionState;

    public Context context;

    /**
     * Kept in a set, so a listener added twice is notified only once, in no set order.
     */
    public final HashSet<SessionStateListener> sessionListeners = new HashSet<>();

    public final HashSet<AccountFragment> syncListeners = new HashSet<>();

    static {
        // Forces the native loader class to initialize before any native call.
        int loadState = NativeLibrary.loadState;
    }

    /**
     * Completion handler for a token request; a failed task is dropped with no retry.
     */
    public static void onMessagingTokenResult(Task result) {
        if (result.isSuccessful()) {
            String s = (String) result.getResult();

            instance.nativeSyncMessagingToken(s);
        }
    }

    /**
     * Reads slot 4 of the root table; an offset of 0 means the field was not written, so the
     * default of 1 is returned.
     */
    public static int getSyncState() {
        FlatTable state = requireState();
        int offset = state.fieldOffset(4);

        if (offset != 0) {
            return state.buffer.getInt(offset + state.position);
        }

        return 1;
    }

    /**
     * Builds the UUID from two longs, slot 4 as the high half and slot 6 as the low half; a
     * missing slot reads as 0, and null comes back only when there is no account table.
     */
    public static UUID getAccountId() {
        FlatTable account = getAccountState();

        if (account != null) {
            int highOffset;
            int lowOffset;

            return new UUID((highOffset = account.fieldOffset(4)) != 0 ? account.buffer.getLong(highOffset + account.position) : 0L,
                    (lowOffset = account.fieldOffset(6)) != 0 ? account.buffer.getLong(lowOffset + account.position) : 0L);
        }

        return null;
    }

    /**
     * Steps 0 to 2 give fixed text; steps 3 and 4 fill in counts, so step 3 with current 2 and
     * total 5 formats the uploading string with 2 and 5; any other step, or a null context, gives
     * an empty string.
     */
    private static String formatSyncMessageFromNative(int step, int current, int total) {
        Context context = instance.context;

        if (context == null) {
            return "";
        }

        switch (step) {
            case 0:
                return context.getString(R.string.checking_local_files);
            case 1:
                return context.getString(R.string.checking_remote_files);
            case 2:
                return context.getString(R.string.removing_obsolete_files);
            case 3:
                return context.getString(R.string.uploading_file_x_of_y, Integer.valueOf(current), Integer.valueOf(total));
            case 4:
                return context.getString(R.string.downloading_file_x_of_y, Integer.valueOf(current), Integer.valueOf(total));
            default:
                return "";
        }
    }

    private native void nativeCancelSync();

    private native void nativeDeleteAccount();

    private native void nativeInit(String packageName, long versionCode);

    private native void nativeManualSync();

    private native void nativeRefresh();

    private native void nativeScheduleSync(int stateChange, boolean manual);

    private native void nativeSetAutoSync(boolean z);

    private native void nativeSetSyncColors(boolean colors);

    private native void nativeSetSyncComponents(boolean components);

    private native void nativeSetSyncFonts(boolean fonts);

    private native void nativeSetSyncImages(boolean images);

    private native void nativeSetSyncProjects(boolean projects);

    private native void nativeSetSyncSettings(boolean settings);

    private native void nativeSignIn(String token, String androidId);

    private native void nativeSignOut();

    private native void nativeSyncMessagingToken(String token);

    // Requests the messaging token and hands it to the native session once available.
    private static void onNativeLoggedIn() {
        FirebaseMessaging.getInstance().getToken().addOnCompleteListener(new Assertions(15));
    }

    /**
     * Passes the raw state value unchanged to each registered listener.
     */
    private static void onNativeSessionChanged(int sessionState) {
        for (SessionStateListener listener : instance.sessionListeners) {
            listener.onSessionStateChanged(sessionState);
        }
    }

    /**
     * Each flag triggers its own refresh; the project ID bytes are parsed into a set, so duplicate
     * IDs are collapsed before the broadcast.
     */
    private static void onNativeSyncDataChanged(boolean fonts, boolean projects, byte[] projectIds, byte[] otherData) {
        if (fonts) {
            FontRepository.INSTANCE.clearCaches();
        }

        if (projects) {
            ProjectFolderStructureManager folderManager = ProjectFolderStructureManager.instance;

            MainHandler.executor.execute(new ActionListener(7, folderManager));
        }

        Context context = instance.context;
        HashSet<String> set = ResourceUtils.parseStringSet(projectIds);

        if (context != null && !set.isEmpty()) {
            ArrayList<String> list = new ArrayList<>(set.size());

            for (String s : set) {
                // Null and empty IDs are dropped, so an all-empty set sends no broadcast.
                if (s != null && !s.isEmpty()) {
                    list.add(s);
                }
            }

            if (!list.isEmpty()) {
                Intent intent = new Intent("com.obritra.broadcast.ACTION_PROJECTS_CHANGED");

                intent.putStringArrayListExtra("projects", list);
                // Restricting the intent to this package keeps the broadcast inside the app.
                intent.setPackage(context.getPackageName());
                context.sendBroadcast(intent);
            }
        }
    }

    private static void onNativeSyncStateChanged() {
        // getSyncState is re-read for each listener, so every listener sees the latest published
        // state.
        for (AccountFragment accountFragment : instance.syncListeners) {
            accountFragment.showState(getSyncState());
        }
    }

    public static FlatBufferRoot requireState() {
        FlatBufferRoot state = instance.sessionState;

        if (state != null) {
            return state;
        }

        // When native code has not yet published any state, this reports the failure by throwing
        // IllegalStateException; the null return is reached only if the helper does not throw.
        ApiCompatHelper.throwIllegalState("Native session state unavailable");
        return null;
    }

    /**
     * Wraps the given memory in a read-only view limited to length bytes; FlatBuffer data is
     * little-endian, so the view is set to that byte order before any read.
     */
    private static void setStateFromNative(ByteBuffer buffer, int length) {
        ByteBuffer readOnly = buffer.asReadOnlyBuffer();
        ByteOrder order = ByteOrder.LITTLE_ENDIAN;

        readOnly.order(order);
        ((Buffer) readOnly).position(0);
        ((Buffer) readOnly).limit(length);

        SessionManager manager = SessionManager.instance;
        FlatBufferRoot state = new FlatBufferRoot();

        readOnly.order(order);

        // The buffer starts with the offset of the root table.
        int rootOffset = readOnly.getInt(readOnly.position());

        state.init(readOnly, readOnly.position() + rootOffset);
        // The root is fully initialized before this single volatile write, so readers never see a
        // partly built state.
        manager.sessionState = state;
    }

    public static FlatBufferRoot getAccountState() {
        FlatTable state = requireState();
        FlatBufferRoot account = new FlatBufferRoot();
        // Slot 6 holds an offset to a nested table rather than inline data; indirect follows that
        // offset.
        int offset = state.fieldOffset(6);

        if (offset != 0) {
            int position = state.indirect(offset + state.position);

            // The account view shares the root's buffer and position base.
            account.init(state.buffer, position);
            return account;
        }

        return null;
    }

    public final void cancelSync() {
        nativeCancelSync();
    }

    public final void deleteAccount() {
        nativeDeleteAccount();
    }

    public final void init(GrafikaApplication application) {

        // Keeps the application context rather than the application itself, for later string
        // lookups and broadcasts.
        this.context = application.getApplicationContext();

        this.nativeInit("org.picquantmedia.grafika", 147L);
    }

    public final void manualSync() {
        nativeManualSync();
    }

    public final void refresh() {
        nativeRefresh();
    }

    /**
     * Always schedules as non-manual; manual syncs go through manualSync.
     */
    public final void scheduleSync(int stateChange) {
        nativeScheduleSync(stateChange, false);
    }

    public final void setAutoSync(boolean z) {
        nativeSetAutoSync(z);
    }

    public final void setSyncColors(boolean colors) {
        nativeSetSyncColors(colors);
    }

    public final void setSyncComponents(boolean components) {
        nativeSetSyncComponents(components);
    }

    public final void setSyncFonts(boolean fonts) {
        nativeSetSyncFonts(fonts);
    }

    public final void setSyncImages(boolean images) {
        nativeSetSyncImages(images);
    }

    public final void setSyncProjects(boolean projects) {
        nativeSetSyncProjects(projects);
    }

    public final void setSyncSettings(boolean settings) {
        nativeSetSyncSettings(settings);
    }

    public final void signIn(String token, String androidId) {

        nativeSignIn(token, androidId);
    }

    public final void signOut() {
        nativeSignOut();
    }

    public final void syncMessagingToken(String token) {

        nativeSyncMessagingToken(token);
    }
}
