/*
 * Bundles unrelated helpers into one class whose `kind`, fixed by the constructor, decides what
 * the three untyped slots `primary`, `secondary` and `tertiary` hold. Each method casts the slots
 * to the types its constructor stored, so a method is only meaningful on a holder built by the
 * matching constructor. For example, kind 2 drives ConstraintLayout measurement and kind 21 sets
 * up closed-caption tracks fed by an SEI reordering queue. Kind 13 builds WorkManager requests,
 * and kinds 22 and 23 form a linked name/value list printed by `toString`. The interface methods
 * serve the content-info, image-reader and analytics roles, and `clone` and `toString` switch on
 * `kind`.
 */
package unnamed;

import android.content.ClipDescription;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.RemoteException;
import android.util.Log;
import android.view.View;
import android.view.ViewParent;

import androidx.constraintlayout.core.widgets.ConstraintWidget;
import androidx.constraintlayout.core.widgets.ConstraintWidgetContainer;
import androidx.constraintlayout.core.widgets.analyzer.BasicMeasure;
import androidx.media3.common.Format;
import androidx.media3.common.util.ParsableByteArray;
import androidx.media3.container.ReorderingSeiMessageQueue;
import androidx.media3.extractor.CeaUtil;
import androidx.media3.extractor.ExtractorOutput;
import androidx.media3.extractor.TrackOutput;
import androidx.media3.extractor.ts.TsPayloadReader;
import androidx.work.Constraints;
import androidx.work.OverwritingInputMerger;
import androidx.work.WorkRequest;
import androidx.work.impl.model.WorkSpec;

import com.bumptech.glide.load.ImageHeaderParser;
import com.bumptech.glide.load.ImageHeaderParserUtils;
import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool;
import com.bumptech.glide.util.ByteBufferUtil;
import com.google.android.material.button.MaterialButton;
import com.google.common.base.Preconditions;
import com.google.common.util.concurrent.ListenableFuture;

import java.io.IOException;
import java.io.InputStream;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;

import org.picquantmedia.grafika.R;

public class MultiRoleHolder implements InputContentInfoCompatImpl, ImageReader, AnalyticsEventReceiver, AnalyticsEventLogger {
    public static MultiRoleHolder instance;
    /**
     * Set once by every constructor. Only `clone` (19) and `toString` (23) branch on it; other
     * methods rely on the caller having used the right constructor.
     */
    public final int kind;

    public Object primary;
    public Object secondary;
    public Object tertiary;

    /**
     * Mode 0 is `Context.MODE_PRIVATE`, so the file is readable only by this app's uid.
     */
    public static final SharedPreferences getAppSetIdPreferences(Context context) {

        SharedPreferences appSetIdPreferences = context.getSharedPreferences("app_set_id_storage", 0);

        return appSetIdPreferences;


    }

    public static final void storeAppSetIdLastUsedTime(Context context) {
        try {
            SharedPreferences appSetIdPreferences = getAppSetIdPreferences(context);

            // `commit()` writes synchronously and returns false on failure. That failure is logged
            // and turned into an `IllegalStateException`, which the catch below rethrows
            // unchanged.
            if (!appSetIdPreferences.edit().putLong("app_set_id_last_used_time", System.currentTimeMillis()).commit()) {
                String concat = "Failed to store app set ID last used time for App ".concat(String.valueOf(context.getPackageName()));
                if (concat.length() == 0) {
                    concat = new String("Failed to store app set ID last used time for App ");
                }
                Log.e("AppSet", concat);
                throw new IllegalStateException("Failed to store the app set ID last used time.");
            }
        } catch (Throwable thrown) {
            // Every throwable, including the one thrown just above, leaves this method as-is
            // without a `throws` clause.
            throw sneakyThrow(thrown);
        }
    }
    public static final void assertBackgroundThread() {

        // Only a debug log is written when the thread name does not match; the call continues
        // either way and nothing is thrown.
        if (!Thread.currentThread().getName().startsWith("Firebase Background Thread #")) {
            String message = "Must be called on a background thread, was called on " + Thread.currentThread().getName() + ".";
            if (Log.isLoggable("FirebaseCrashlytics", 3)) {
                Log.d("FirebaseCrashlytics", message, null);
            }
        }
    }

    /**
     * Same pattern as `assertBackgroundThread`, checked against the blocking-thread name prefix,
     * and likewise it only logs.
     */
    public static final void assertBlockingThread() {

        if (!Thread.currentThread().getName().startsWith("Firebase Blocking Thread #")) {
            String message = "Must be called on a blocking thread, was called on " + Thread.currentThread().getName() + ".";
            if (Log.isLoggable("FirebaseCrashlytics", 3)) {
                Log.d("FirebaseCrashlytics", message, null);
            }
        }
    }

    /**
     * Kind 2: `primary` is a reusable list filled by `collectWrapItems`, `secondary` is the single
     * `Measure` shared by every `measureChild` call, and `tertiary` is the container laid out by
     * `setMeasuredDimensions`.
     */
    public MultiRoleHolder(ConstraintWidgetContainer u) {
        this.kind = 2;


        this.primary = new ArrayList();
        this.secondary = new BasicMeasure.Measure();
        this.tertiary = u;

    }

    public void parseBox(long l, ParsableByteArray nn) {
        // The header takes 9 bytes: two ints and one unsigned byte. With fewer left, nothing is
        // read and the buffer is untouched.
        if (nn.bytesLeft() >= 9) {
            // These reads advance the buffer's position, so when the header matches, the queue
            // receives only the bytes after it. When it does not match, those 9 bytes are still
            // consumed.
            int b = nn.readInt();
            int b1 = nn.readInt();
            int k = nn.readUnsignedByte();

            if (b == 434 && b1 == 1195456820 && k == 3) {
                ((ReorderingSeiMessageQueue) this.tertiary).add(l, nn);
            }


        }
    }

    public boolean measureChild(int j, BasicMeasure.Measurer w, ConstraintWidget i) {

        // The same `Measure` is reused on every call, so this method must not run reentrantly or
        // from two threads at once.
        BasicMeasure.Measure t = (BasicMeasure.Measure) this.secondary;
        // Index 0 of both arrays is the horizontal axis and index 1 the vertical.
        ConstraintWidget.DimensionBehaviour[] o0 = i.mListDimensionBehaviors;
        int[] t1 = i.mResolvedMatchConstraintDefault;

        boolean b = false;
        t.horizontalBehavior = o0[0];
        t.verticalBehavior = o0[1];
        t.horizontalDimension = i.getWidth();
        t.verticalDimension = i.getHeight();
        t.measuredNeedsSolverPass = false;
        t.measureStrategy = j;

        // A match-constraint dimension, given a positive `i.mDimensionRatio` and a resolved ratio
        // default (4), is measured as fixed instead.
        int i1 = t.horizontalBehavior == ConstraintWidget.DimensionBehaviour.MATCH_CONSTRAINT ? 1 : 0;
        int i2 = t.verticalBehavior == ConstraintWidget.DimensionBehaviour.MATCH_CONSTRAINT ? 1 : 0;

        boolean i3 = (i1 != 0 && i.mDimensionRatio > 0.0F) ? true : false;
        boolean i4 = (i2 != 0 && i.mDimensionRatio > 0.0F) ? true : false;

        if (i3 && t1[0] == 4) {
            t.horizontalBehavior = ConstraintWidget.DimensionBehaviour.FIXED;
        }

        if (i4 && t1[1] == 4) {
            t.verticalBehavior = ConstraintWidget.DimensionBehaviour.FIXED;
        }

        // The measurer fills the `measured*` fields of `t`, which are then copied back onto the
        // widget.
        w.measure(i, t);
        i.setWidth(t.measuredWidth);
        i.setHeight(t.measuredHeight);

        i.setHasBaseline(t.measuredHasBaseline);

        // A positive baseline also marks the widget as having one.
        i.setBaselineDistance(t.measuredBaseline);

        // `measureStrategy` is reset so that the shared `Measure` carries no value into the next
        // call. The result is `measuredNeedsSolverPass`, which was cleared before `w.measure`.
        t.measureStrategy = 0;
        return t.measuredNeedsSolverPass;
    }

    /**
     * Kind 11. `charSequence.getClass()` serves only to throw `NullPointerException` early when it
     * is null; the sequence itself is not stored.
     */
    public MultiRoleHolder(Matcher matcher, CharSequence charSequence) {
        this.kind = 11;

        charSequence.getClass();


        this.primary = matcher;
        this.secondary = new MatchGroupList(this);



    }

    /**
     * Kind 13: `primary` is the request id, `secondary` the `WorkSpec` being configured, and
     * `tertiary` the tag set, seeded with the worker class name.
     */
    public MultiRoleHolder(Class c) {
        this.kind = 13;

        HashSet hashSet = new HashSet();
        this.tertiary = hashSet;

        this.primary = UUID.randomUUID();
        this.secondary = new WorkSpec(((UUID) this.primary).toString(), c.getName());
        hashSet.add(c.getName());
        ((WorkSpec) this.secondary).inputMergerClassName = OverwritingInputMerger.class.getName();



    }

    /**
     * Wraps the current id, spec and tags in a request, then checks constraints. Expedited work is
     * refused when any of content-URI triggers, battery-not-low, charging or device-idle is
     * required.
     */
    public WorkRequest createWorkRequest() {

        UUID s = (UUID) this.primary;
        WorkSpec t = (WorkSpec) this.secondary;
        HashSet u = (HashSet) this.tertiary;


        WorkRequest k = new WorkRequest(s, t, u) {
        };

        Constraints j = t.constraints;

        boolean z = true;

        // `z` stays true if any of the four listed constraints is set. For example,
        // `requiresCharging()` alone keeps it true, and a spec with none of them ends with `z ==
        // false`.
        if (!j.hasContentUriTriggers() && !j.requiresBatteryNotLow() && !j.requiresCharging()) {
            if (j.requiresDeviceIdle()) {

            } else {
                z = false;
            }
        }

        if (((WorkSpec) this.secondary).expedited && z) {
            ApiCompatHelper.throwIllegalArgument("Expedited jobs only support network and storage constraints");
            // Reached only if the helper returns without throwing. In that case the id and spec
            // are not renewed.
            return null;
        }

        // Once a request is built, a fresh id and a copied spec replace the stored ones. Further
        // edits through this holder then do not change the request just returned.
        this.primary = UUID.randomUUID();
        this.secondary = new WorkSpec(((UUID) this.primary).toString(), t);



        return k;

    }

    /**
     * Kind 7: `tertiary` is the content URI, `secondary` its description and `primary` the
     * optional link URI.
     */
    public MultiRoleHolder(Uri u, ClipDescription t, Uri s) {
        this.kind = 7;


        this.tertiary = u;
        this.secondary = t;
        this.primary = s;
    }

    @Override
    public ClipDescription getDescription() {
        return (ClipDescription) this.secondary;
    }

    @Override
    public Uri getContentUri() {
        return (Uri) this.tertiary;
    }

    public MultiRoleHolder(TransformBinding t, Object u, Object s) {
        this.kind = 27;


        this.secondary = t;
        this.tertiary = u;
        this.primary = s;
    }

    /**
     * Kind 19: `primary` is the given entry, `secondary` a clone of it, and `tertiary` a list of
     * further entries that `clone` copies one by one.
     */
    public MultiRoleHolder(TimedEntry s) {
        this.kind = 19;

        this.primary = s;
        this.secondary = s.clone();
        this.tertiary = new ArrayList();

    }

    /**
     * For each caption format in `primary` this creates one text output and stores it in the
     * `secondary` array. That same array is read by the SEI queue callback built in the kind-21
     * constructor, so call this before any SEI is queued.
     */
    public void createClosedCaptionTracks(ExtractorOutput fr, TsPayloadReader.TrackIdGenerator c) {

        int i = 0;


        Object outputs = this.secondary;
        for (;;) {
            Object[] array = ((TrackOutput[]) this.secondary);
            if (i >= array.length) {
                return;
            }

            // `TrackIdGenerator` requires `generateNewId` before `getTrackId` and `getFormatId`;
            // each loop pass takes a new id pair.
            c.generateNewId();
            int d = c.getTrackId();

            // Type 3 is media3's text track type.
            TrackOutput bt = fr.track(d, 3);

            Object formats = this.primary;
            Format vm = (Format) ((List) formats).get(i);
            String o = vm.sampleMimeType;

            // Only the two caption MIME types are accepted. Any other type fails the check that
            // `checkArgument` makes with this message.
            boolean equals = "application/cea-608".equals(o);
            boolean z = true;

            if (!equals && !"application/cea-708".equals(o)) {
                z = false;
            }

            Preconditions.checkArgument(z, "Invalid closed caption MIME type provided: %s", o);

            Format.Builder fl = new Format.Builder();

            // The new format keeps the caption fields of the input format but takes its id from
            // the generator and marks the container as MPEG-TS.
            fl.setId(c.getFormatId());
            fl.setContainerMimeType("video/mp2t");
            fl.setSampleMimeType(o);
            fl.setSelectionFlags(vm.selectionFlags);
            fl.setLanguage(vm.language);
            fl.setAccessibilityChannel(vm.accessibilityChannel);
            fl.setInitializationData(vm.initializationData);

            Format vm2 = fl.build();

            bt.format(vm2);

            TrackOutput[] t = (TrackOutput[]) outputs;
            // Slot `i` of the output array matches entry `i` of the format list, so the array and
            // the list keep the same order.
            t[i] = bt;

            i = i + 1;
            outputs = t;
        }


    }

    @Override
    public Bitmap decodeBitmap(BitmapFactory.Options options) {

        // `rewind` sets the position to 0 first, so decoding starts at the buffer's beginning even
        // after earlier reads.
        ByteBuffer buffer = ByteBufferUtil.rewind((ByteBuffer) this.primary);
        InputStream stream = ByteBufferUtil.toStream(buffer);

        Bitmap bitmap = BitmapFactory.decodeStream(stream, null, options);
        return bitmap;

    }

    @Override
    public Uri getLinkUri() {
        Uri uri = (Uri) this.primary;
        return uri;
    }

    @Override
    public int getImageOrientation() throws IOException {


        List t = (List) this.secondary;
        ByteBuffer buffer = ByteBufferUtil.rewind((ByteBuffer) this.primary);

        ArrayPool u = (ArrayPool) this.tertiary;
        if (buffer != null) {
            int size = t.size();

            int i = -1;
            for (int i1 = 0; i1 < size; i1 = i1 + 1) {
                ImageHeaderParser ca = (ImageHeaderParser) t.get(i1);
                try {
                    i = ca.getOrientation(buffer, u);
                    if (i != -1) {

                        return i;
                    }
                } finally {
                    // The position is reset after every attempt, whether the parser returned or
                    // threw, so the next parser sees the data from the start.
                    ByteBuffer buffer1 = (ByteBuffer) ((Buffer) buffer).position(0);
                }
            }
        }
        return -1;
    }


    /**
     * Kind 21: `secondary` has one output slot per format, filled later by
     * `createClosedCaptionTracks`.
     */
    public MultiRoleHolder(List list) {
        this.kind = 21;

        this.primary = list;
        this.secondary = new TrackOutput[list.size()];
        // The lambda reads `this.secondary` on each callback, so it uses whatever outputs are
        // stored when an SEI message is released.
        ReorderingSeiMessageQueue m = new ReorderingSeiMessageQueue((presentationTimeUs, seiBuffer) -> CeaUtil.consumeCcData(presentationTimeUs, seiBuffer, (TrackOutput[]) this.secondary));
        this.tertiary = m;
        // Up to 3 messages are held so they can be emitted in presentation-time order before being
        // passed on.
        m.setMaxSize(3);

    }

    /**
     * Kind 23: `primary` is the label, `secondary` the empty head node (kind 22) and `tertiary`
     * the tail that `addEntry` appends after. Head and tail start as the same node.
     */
    public MultiRoleHolder(String s) {
        this.kind = 23;

        this.tertiary = new MultiRoleHolder(22, false);
        this.primary = s;
        this.secondary = tertiary;


    }

    /**
     * `j` is checked for null and resized. The pass number and `layout()` then go to the container
     * stored in `tertiary`, which may be a different object from `j`.
     */
    public void setMeasuredDimensions(ConstraintWidgetContainer j, int s0, int i, int i1) {
        j.getClass();

        int a0 = j.getMinWidth();
        int b0 = j.getMinHeight();

        // The minimum sizes are zeroed while the size is set, then restored. A negative saved
        // value comes back as 0.
        j.setMinWidth(0);
        j.setMinHeight(0);


        j.setWidth(i);
        j.setHeight(i1);


        j.setMinWidth(a0);
        j.setMinHeight(b0);



        ConstraintWidgetContainer u = (ConstraintWidgetContainer) this.tertiary;
        u.setPass(s0);
        u.layout();



    }

    /**
     * Kind 16: `primary` is the shared parent, `secondary` the label and `tertiary` the control.
     */
    public MultiRoleHolder(View t, View u) {
        this.kind = 16;

        ViewParent parent = u.getParent();
        if (!(parent instanceof View) || t.getParent() != parent) {
            ApiCompatHelper.throwIllegalArgument("3D row label and control must be siblings");

            // If the helper returns instead of throwing, `throw null` raises
            // `NullPointerException`, so a holder is never built for views that do not share a
            // parent.
            throw null;
        }

        View view = (View)parent;

        this.primary = view;
        this.secondary = t;
        this.tertiary = u;
    }

    /**
     * The parent is toggled together with both children.
     */
    public void setAllEnabled(boolean z) {
        View view1 = (View)this.primary;
        view1.setEnabled(z);

        view1 = (View)this.secondary;
        view1.setEnabled(z);

        view1 = (View)this.tertiary;
        view1.setEnabled(z);

    }

    @Override
    public ImageHeaderParser.ImageType getImageType() throws IOException {

        List t = (List) this.secondary;
        // The rewound buffer and the parser list in `secondary` go to Glide's utility, which
        // reports the first type a parser recognises.
        ByteBuffer buffer = ByteBufferUtil.rewind((ByteBuffer) this.primary);

        ImageHeaderParser.ImageType m = ImageHeaderParserUtils.getType(t, buffer);

        return m;
    }

    /**
     * Kind 3: `primary` is the wrapped logger, and `secondary` a private lock object that
     * serialises `logEvent`.
     */
    public MultiRoleHolder(AnalyticsEventLogger s) {
        this.kind = 3;

        this.secondary = new Object();

        this.primary = s;
    }


    public void collectWrapItems(ConstraintWidgetContainer j) {
        ArrayList s = (ArrayList) this.primary;
        // The list is rebuilt from scratch on every call. A child is kept when either of its two
        // dimensions is match-constraint.
        s.clear();

        int size = j.mChildren.size();
        for (int i = 0; i < size; i = i + 1) {
            ConstraintWidget i1 = j.mChildren.get(i);
            if (i1.getHorizontalDimensionBehaviour() == ConstraintWidget.DimensionBehaviour.MATCH_CONSTRAINT
                    || i1.getVerticalDimensionBehaviour() == ConstraintWidget.DimensionBehaviour.MATCH_CONSTRAINT) {
                s.add(i1);
            }
        }
        // Called once after the scan, whether or not any child was collected.
        j.invalidateGraph();
    }


    @Override
    public Object clone() throws CloneNotSupportedException {

        switch (this.kind) {
            case 19: {
                // The constructor used here clones the copied entry again into `secondary`. Each
                // item of `tertiary` is then cloned too, so the copy shares no entries with this
                // holder.
                MultiRoleHolder s = new MultiRoleHolder(((TimedEntry) this.primary).clone());

                ArrayList u = (ArrayList) this.tertiary;
                int size = u.size();

                for (int i = 0; i < size; i = i + 1) {
                    TimedEntry xi = (TimedEntry) u.get(i);
                    TimedEntry clone = xi.clone();
                    ((ArrayList) s.tertiary).add(clone);
                }

                Object result = s;
                return result;

            }
            default: {
                // `Object.clone` throws `CloneNotSupportedException` unless the runtime class is
                // `Cloneable`.
                return super.clone();
            }
        }

    }

    /**
     * Kind 6: the size-templates button is kept in `tertiary` and starts disabled; a later step
     * has to enable it.
     */
    public MultiRoleHolder(DocumentSettingsFragment s, View view, SettingsListener t) {
        this.kind = 6;

        this.primary = s;
        this.secondary = t;

        MaterialButton m = (MaterialButton) view.findViewById(R.id.btn_see_size_templates);
        this.tertiary = m;
        m.setEnabled(false);
        m.setOnClickListener(new ClickAction2(2, this));

    }

    @Override
    public Object getInputContentInfo() {
        return null;
    }

    /**
     * Appends after the current tail: the old tail's `tertiary` points to the new node, which
     * becomes the tail. Each node keeps its name in `primary` and its value in `secondary`.
     * Example: label "Size" plus `addEntry(3, "w")` prints "Size{w=3}".
     */
    public void addEntry(Object t, String s) {
        MultiRoleHolder r = new MultiRoleHolder(22, false);

        ((MultiRoleHolder) this.tertiary).tertiary = r;

        this.tertiary = r;
        r.secondary = t;
        r.primary = s;
    }

    @Override
    public void requestPermission() {}
    @Override
    public void releasePermission() {}
    @Override
    public void onEvent(String s, Bundle bundle) {
        // The latch exists only while `logEvent` is waiting, so an "_ae" event at any other time
        // is ignored.
        CountDownLatch c = (CountDownLatch) this.tertiary;
        if (c != null && "_ae".equals(s)) {
            c.countDown();
        }
    }

    @Override
    public void logEvent(Bundle bundle) {
        // Locking on `secondary` means only one event waits at a time. The latch is created before
        // the event is forwarded, so a callback that arrives during `logEvent(bundle)` is not lost.
        synchronized (this.secondary) {

            Log.d("FirebaseCrashlytics", "Logging event _ae to Firebase Analytics with params " + bundle);
            this.tertiary = new CountDownLatch(1);
            ((AnalyticsEventLogger) this.primary).logEvent(bundle);

            Log.d("FirebaseCrashlytics", "Awaiting app exception callback from Analytics...");
            try {
                // Waits at most 500 ms. A timeout or an interrupt only logs, and the method then
                // continues.
                if (((CountDownLatch)this.tertiary).await(500, TimeUnit.MILLISECONDS)) {
                    Log.d("FirebaseCrashlytics", "App exception callback received from Analytics listener.");
                } else {
                    Log.w("FirebaseCrashlytics", "Timeout exceeded while awaiting app exception callback from Analytics listener.", null);
                }
            } catch (InterruptedException e) {
                Log.e("FirebaseCrashlytics", "Interrupted while awaiting app exception callback from Analytics listener.", null);
            }

            // Clearing the latch makes later "_ae" callbacks no-ops.
            this.tertiary = null;
        }

    }


    /**
     * Returns a cached total per request id from `tertiary`. `set` holds the ids currently being
     * computed, so a cycle among children ends with `NONE` instead of endless recursion.
     */
    public RemoteRef computeTotals(ModelState s, HashSet set) {

        HashMap u = (HashMap) this.tertiary;
        UUID b = s.requestId;
        if (b == null) {
            RemoteRef x = RemoteRef.NONE;
            return x;
        }

        RemoteRef w = (RemoteRef) u.get(b);
        if (w != null) {
            return w;
        }


        // An id already in `set` is an ancestor in the current recursion. The `NONE` returned here
        // is not cached.
        if (!set.add(b)) {
            RemoteRef x = RemoteRef.NONE;
            return x;
        }

        long l = 0L;
        long l2 = 0L;
        HashSet e = s.tags;
        if (e != null) {

            for (String s1 : (HashSet<String>) e) {
                ProjectInfo p = (ProjectInfo) ((HashMap)this.secondary).get(s1);
                if (p != null) {
                    long d = p.size;
                    // Only positive sizes are added, and the sum saturates. Example: with `l =
                    // Long.MAX_VALUE - 10` and `d = 20`, `MAX - l` is 10 < 20, so `l` becomes
                    // `Long.MAX_VALUE` instead of wrapping negative.
                    if (d > 0) {

                        if (Long.MAX_VALUE - l < d) {
                            l = Long.MAX_VALUE;
                        } else {
                            l = l + d;
                        }
                    }
                    // The latest value is a running maximum, so projects with no size still count
                    // here.
                    l2 = Math.max(l2, p.latest);
                }
            }
        }

        ControllerAdapter s2 = (ControllerAdapter) this.primary;
        if (s2 != null) {
            List list = s2.findItemsByUuid(b);
            int size = list.size();

            for (int i = 0; i < size; i++) {
                ModelState child = (ModelState) list.get(i);
                // Child totals come from the same memo and are summed with the same saturation.
                // Example: tags of sizes 100 and 50 plus a child with total 30 give 180.
                RemoteRef w2 = computeTotals(child, set);
                long a = w2.total;
                if (a > 0) {

                    if (Long.MAX_VALUE - l < a) {
                        l = Long.MAX_VALUE;
                    } else {
                        l = l + a;
                    }
                }
                l2 = Math.max(l2, w2.latest);
            }
        }

        // The id leaves the in-progress set before the result is cached, so later calls from other
        // branches find the memo entry.
        set.remove(b);

        RemoteRef w3 = new RemoteRef(l, l2);
        u.put(b, w3);

        return w3;
    }

    public MultiRoleHolder(int kind) {
        this.kind = kind;

        switch (kind) {
            case 18:
                // Both slots share one immutable empty list.
                this.secondary = this.primary = Collections.EMPTY_LIST;
                return;
            case 19:
                this.primary = new TimedEntry("", 0L, null);
                this.secondary = new TimedEntry("", 0L, null);
                this.tertiary = new ArrayList();
                return;
            default:
                // Any kind other than 18 and 19 gets only a `SlotTable` in `primary`; the other
                // slots stay null.
                this.primary = new SlotTable(6);
                return;
        }
    }

    public MultiRoleHolder(int kind, Object primary, Object secondary, Object tertiary) {
        this.kind = kind;
        this.primary = primary;
        this.secondary = secondary;
        this.tertiary = tertiary;
    }

    /**
     * Sets only `kind`. Used for the kind-22 list nodes, whose slots are filled by `addEntry`.
     */
    public MultiRoleHolder(int kind, boolean unused) {
        this.kind = kind;
    }

    /**
     * Kind 14: `secondary` maps project id to project, skipping null entries and ids in `set`. For
     * a repeated id, the later project wins. `tertiary` starts as the empty memo for
     * `computeTotals`.
     */
    public MultiRoleHolder(ControllerAdapter s, ArrayList list, HashSet set) {
        this.kind = 14;

        this.primary = s;
        int size = list.size();

        HashMap u = new HashMap(size);

        this.secondary = u;
        this.tertiary = new HashMap();

        int size2 = list.size();
        for (int i = 0; i < size2; i++) {
            ProjectInfo p = (ProjectInfo) list.get(i);
            if (p != null) {
                String a = p.id;
                if (!set.contains(a)) {
                    ((HashMap) this.secondary).put(a, p);
                }
            }
        }
    }

    @Override
    public String toString() {
        switch (this.kind) {
            case 23: {
                StringBuilder builder = new StringBuilder(32);
                builder.append((String) this.primary);
                builder.append('{');
                // Printing starts after the head node, which never holds an entry.
                MultiRoleHolder entry = (MultiRoleHolder) ((MultiRoleHolder) this.secondary).tertiary;
                String separator = "";
                while (entry != null) {
                    Object value = entry.secondary;
                    builder.append(separator);
                    String name = (String) entry.primary;
                    if (name != null) {
                        builder.append(name);
                        builder.append('=');
                    }
                    // Wrapping the array in an `Object[]` lets `deepToString` print any array
                    // type, and the outer brackets are cut. For example, `int[]{1, 2}` yields
                    // "[[1, 2]]" trimmed to "[1, 2]".
                    if (value != null && value.getClass().isArray()) {
                        String text = Arrays.deepToString(new Object[]{value});
                        builder.append(text, 1, text.length() - 1);
                    } else {
                        builder.append(value);
                    }
                    entry = (MultiRoleHolder) entry.tertiary;
                    separator = ", ";
                }
                return builder.append('}').toString();
            }
            default: {
                return super.toString();
            }
        }
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The unchecked cast is erased, so the original throwable propagates unchanged. The
        // `RuntimeException` return type lets callers write `throw sneakyThrow(t)` so the compiler
        // treats that branch as ending.
        throw (T) thrown;
    }

}
