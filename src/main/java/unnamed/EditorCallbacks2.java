/*
 * Combines many small callback implementations in one class, told apart by an int kind, though
 * among the instance methods only getDataClass reads it. The methods cover stream opening and
 * closing, byte copying and wrapping, GIF data writing, message-info lookup, billing connection
 * notices and the editor background colour. The static helpers keep a heap of timeout nodes served
 * by one daemon watchdog thread: scheduleTimeout inserts nodes and signals on a new earliest
 * entry, and takeNextTimeout waits for the root to expire. Two more helpers turn a status string
 * into an error object and send a failure bundle through a ResultReceiver.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.ResultReceiver;
import android.util.Log;

import com.google.firebase.components.ComponentRegistrar;
import com.obritra.billing.BillingHelper;
import com.obritra.billing.NativePremiumAccessManager;
import com.obritra.editor.color.ComplexColor;
import com.obritra.settings.global.GlobalSettings;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.picquantmedia.grafika.R;

public final class EditorCallbacks2 implements AsyncTransform, DrawableEncoder, Listener2, BitmapListener, ByteTransform, BillingService.SetupListener, FileOpener, MessageInfoFactory, LoaderFactory, ClassFilter, DatabaseHelperFactory, MenuCallback, ColorAttrProvider, SettingsItem {
    /**
     * Shared instances for kinds 0 to 5. Since only getDataClass reads kind, they behave the same
     * everywhere else.
     */
    public static final EditorCallbacks2 DEFAULT_ADAPTER = new EditorCallbacks2(0);
    public static final EditorCallbacks2 ADAPTER_ONE = new EditorCallbacks2(1);
    public static final EditorCallbacks2 ADAPTER_TWO = new EditorCallbacks2(2);
    public static final EditorCallbacks2 ADAPTER_THREE = new EditorCallbacks2(3);
    public static final EditorCallbacks2 ADAPTER_FOUR = new EditorCallbacks2(4);
    public static final EditorCallbacks2 ADAPTER_FIVE = new EditorCallbacks2(5);
    public final int kind;

    @Override
    public final Class getDataClass() {
        switch (this.kind) {
            // Only kind 10 reports ByteBuffer; every other kind, including all six shared
            // instances, reports InputStream.
            case 10:
                return ByteBuffer.class;
            default:
                return InputStream.class;
        }
    }

    @Override
    public final void onCloseMenu(MenuBuilder menuBuilder, boolean z) {
    }

    @Override
    public final void close(Object obj) throws IOException {
        ((InputStream) obj).close();
    }

    @Override
    public final ProtoMessageInfo messageInfoFor(Class cls) {
        // Only GeneratedMessage subclasses are handled: their default instance is asked via
        // dispatch(3). Any exception is logged and gives null. Other classes go to
        // throwIllegalArgument, and null is returned only if that call comes back.
        if (GeneratedMessage.class.isAssignableFrom(cls)) {
            try {
                return (ProtoMessageInfo) GeneratedMessage.defaultInstanceOf(cls.asSubclass(GeneratedMessage.class)).dispatch(3);
            } catch (Exception e) {
                Assertions.warn("Unable to get message info for ".concat(cls.getName()), e);
                return null;
            }
        }
        ApiCompatHelper.throwIllegalArgument("Unsupported message type: ".concat(cls.getName()));
        return null;
    }

    @Override
    public final boolean isSupported(Class cls) {
        return GeneratedMessage.class.isAssignableFrom(cls);
    }

    @Override
    public final Object get() {
        return Defaults.INSTANCE;
    }

    @Override
    public final void onSetupFinished(SetupResult outcome) {
        // The converted response string is discarded. Only response code 0 notifies that the
        // client connected.
        BillingHelper.responseCodeToString(outcome);
        if (outcome.responseCode == 0) {
            NativePremiumAccessManager.notifyClientConnected();
        }
    }

    @Override
    public final Object open(File file) throws FileNotFoundException {
        return new FileInputStream(file);
    }

    @Override
    public final int getColorAttribute() {
        return R.attr.colorEditor;
    }

    @Override
    public final void refresh() {
    }

    @Override
    public final Object create() {
        return new ArrayList();
    }

    @Override
    public final ColorEditAction getEditAction() {
        return ColorEditAction.EDIT_EDITOR_BACKGROUND_COLOR;
    }

    @Override
    public final DatabaseHelper createHelper(EditorSession editorSession) {
        // The session fields are cast to the helper's argument types, so a session built with
        // other types fails here with ClassCastException.
        return new PlatformDatabaseHelper((Context) editorSession.primary, (String) editorSession.secondary, (ByteBufferHolder) editorSession.extra, editorSession.enabled);
    }

    @Override
    public final ModelLoader buildLoader(MenuPopup menuPopup) {
        // The menu popup argument is ignored, and a new loader is built on each call.
        return new ConvertingLoader(0, new Base64Encoder(11));
    }

    @Override
    public final boolean encode(Object obj, File file, Options options) {
        GifImage gifImage = (GifImage) ((Resource) obj).get();
        try {
            // The decoder's data is written through a read-only view, so the write cannot change
            // the GIF's buffer.
            MappedFiles.writeToFile(((FrameLoader) gifImage.state.frameLoader).decoder.data.asReadOnlyBuffer(), file);
            return true;
        } catch (IOException e) {
            // A failed write returns false and logs a warning only if the GifEncoder tag is
            // loggable at level 5 (Log.WARN).
            if (Log.isLoggable("GifEncoder", 5)) {
                Log.w("GifEncoder", "Failed to encode GIF drawable data", e);
            }
            return false;
        }
    }

    @Override
    public final void onBitmapLoaded(BitmapSource source, Bitmap bitmap) {
    }

    @Override
    public final ScopedCloser apply(Object obj) {
        Void unused = (Void) obj;
        // The Void input is ignored, and the result is always an immediate TRUE.
        return PrefsProvider.immediate(Boolean.TRUE);
    }

    @Override
    public final Object convert(byte[] bArr) {
        // Wraps the array without copying it, so later changes to bArr show through the buffer.
        return ByteBuffer.wrap(bArr);
    }

    @Override
    public final int getStrategy(Options options) {
        // The same strategy 1 is reported for any options.
        return 1;
    }

    @Override
    public final void setColor(ComplexColor complexColor) {
        // The setter and getColor both go straight to the global settings, so this callback holds
        // no colour of its own.
        GlobalSettings.instance.setEditorBackgroundColor(complexColor);
    }

    @Override
    public final void onClose() {
        BillingHelper billingHelper = BillingHelper.INSTANCE;
        NativePremiumAccessManager.notifyClientDisconnected();
    }

    @Override
    public final ComplexColor getColor() {
        return GlobalSettings.instance.getEditorBackgroundColor();
    }

    // Rebuilds every named component with a factory wrapped around the original one.
    public final List wrapRegisteredComponents(ComponentRegistrar componentRegistrar) {
        ArrayList arrayList = new ArrayList();
        for (RegisteredComponent component : (List<RegisteredComponent>) componentRegistrar.getComponents()) {
            String name = component.name;
            // Components with a null name are added unchanged, and the list keeps the registrar's
            // order.
            if (name != null) {
                MenuItemSelectionListener menuItemSelectionListener = new MenuItemSelectionListener(0, name, component);
                component = new RegisteredComponent(name, component.providedTypes, component.dependencies, component.instantiation, component.type, menuItemSelectionListener, component.publishedEvents);
            }
            arrayList.add(component);
        }
        return arrayList;
    }

    public static final void scheduleTimeout(TimeoutNode node) {
        TimeoutQueue queue = TimeoutNode.queue;
        // The first call creates the head sentinel and starts the watchdog as a daemon thread, so
        // it never keeps the process alive by itself.
        if (TimeoutNode.head == null) {
            TimeoutNode.head = new TimeoutNode();
            Thread thread = new WatchdogThread("Okio Watchdog");
            thread.setDaemon(true);
            thread.start();
        }
        long nanoTime = System.nanoTime();
        long timeoutNanos = node.timeoutNanos;
        boolean hasDeadline = node.hasDeadline;
        // With both a timeout and a deadline, the earlier one wins: now 1000, timeout 500 and
        // deadline at 1200 give min(500, 200) + 1000 = 1200. A node with neither is rejected by
        // the AssertionError.
        if (timeoutNanos != 0 && hasDeadline) {
            node.timeoutAt = Math.min(timeoutNanos, node.deadlineNanoTime() - nanoTime) + nanoTime;
        } else if (timeoutNanos != 0) {
            node.timeoutAt = nanoTime + timeoutNanos;
        } else if (hasDeadline) {
            node.timeoutAt = node.deadlineNanoTime();
        } else {
            throw new AssertionError();
        }
        TimeoutQueue heap = TimeoutNode.queue;
        // The heap is 1-based with slot 0 unused, so the new size is also the slot for the new
        // node. When it reaches the array length, the array is replaced by one twice as long
        // before inserting.
        int size = heap.size + 1;
        heap.size = size;
        Object nodes = heap.nodes;
        if (size == ((TimeoutNode[]) nodes).length) {
            TimeoutNode[] current = (TimeoutNode[]) nodes;
            TimeoutNode[] grown = new TimeoutNode[size * 2];
            ArrayCopies.copyInto(0, 0, 14, current, grown);
            heap.nodes = grown;
        }
        heap.insertAt(size, node);
        // The new node became the earliest timeout, so the watchdog must re-check.
        if (node.index == 1) {
            TimeoutNode.condition.signal();
        }
    }

    public static TimeoutNode takeNextTimeout() throws InterruptedException {
        TimeoutQueue queue = TimeoutNode.queue;
        // Slot 1 is the heap root, which holds the earliest timeout.
        TimeoutNode node = ((TimeoutNode[]) queue.nodes)[1];
        if (node == null) {
            long nanoTime = System.nanoTime();
            // With an empty heap it waits up to idleTimeoutMillis. It returns the head sentinel
            // only if the heap is still empty and at least idleTimeoutNanos have passed; otherwise
            // it returns null so the caller loops.
            TimeoutNode.condition.await(TimeoutNode.idleTimeoutMillis, TimeUnit.MILLISECONDS);
            if (((TimeoutNode[]) queue.nodes)[1] != null || System.nanoTime() - nanoTime < TimeoutNode.idleTimeoutNanos) {
                return null;
            }
            return TimeoutNode.head;
        }
        long nanoTime2 = System.nanoTime();
        long waitNanos = node.timeoutAt - nanoTime2;
        // A root not yet due makes it wait for the rest of the time and return null: timeoutAt
        // 5000 at now 4000 waits 1000 ns. A due root is removed, marked state 2 and returned.
        if (waitNanos > 0) {
            TimeoutNode.condition.await(waitNanos, TimeUnit.NANOSECONDS);
            return null;
        }
        queue.remove(node);
        node.state = 2;
        return node;
    }

    public static Event2 createErrorForStatus(String str, String str2) {
        if (str != null) {
            // The hash code only preselects a branch, and equals confirms the literal. Null,
            // unmatched or colliding strings fall through to ErrorMessage(str2, 3).
            int hashCode = str.hashCode();
            if (hashCode != -1567968963) {
                if (hashCode != -154594663) {
                    if (hashCode == 1996705159 && str.equals("GET_NO_CREDENTIALS")) {
                        return new NoRestoreCredentialException(str2);
                    }
                } else if (str.equals("GET_INTERRUPTED")) {
                    return new ErrorMessage(str2, 1);
                }
            } else if (str.equals("GET_CANCELED_TAG")) {
                return new UserCanceledException(str2);
            }
        }
        return new ErrorMessage(str2, 3);
    }

    public static void sendFailure(ResultReceiver resultReceiver, String str, String str2) {
        // Forces a NullPointerException for a null receiver before the bundle is built.
        resultReceiver.getClass();
        Bundle bundle = new Bundle();
        bundle.putBoolean("FAILURE_RESPONSE", true);
        bundle.putString("EXCEPTION_TYPE", str);
        bundle.putString("EXCEPTION_MESSAGE", str2);
        // The bundle carries the failure flag, exception type and message under fixed keys, sent
        // with result code Integer.MAX_VALUE.
        resultReceiver.send(Integer.MAX_VALUE, bundle);
    }

    public EditorCallbacks2(int i) {
        this.kind = i;
    }

    @Override
    public final byte[] transform(int i, int i2, byte[] bArr) {
        // Copies i2 bytes starting at offset i: transform(2, 3, [a,b,c,d,e,f]) gives [c,d,e]. A
        // range outside bArr makes arraycopy throw IndexOutOfBoundsException.
        byte[] bArr2 = new byte[i2];
        System.arraycopy(bArr, i, bArr2, 0, i2);
        return bArr2;
    }

    @Override
    public final boolean onOpenSubMenu(MenuBuilder menuBuilder) {
        return false;
    }
}
