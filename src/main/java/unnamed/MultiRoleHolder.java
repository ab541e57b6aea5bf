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

import androidx.work.OverwritingInputMerger;

import com.bumptech.glide.load.ImageHeaderParser$ImageType;
import com.google.android.material.button.MaterialButton;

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

/**
 * One class serves many unrelated roles. Each constructor sets `kind` and decides what `primary`,
 * `secondary` and `tertiary` hold, so a field's type depends on `kind`. Only `clone` and
 * `toString` branch on it; every other method assumes the fields were set by its matching
 * constructor.
 */
public class MultiRoleHolder implements tb, x6, w6, ia1, dc1, lq0, fv4, qy4 {
    public static MultiRoleHolder instance;
    public final int kind;

    public Object primary;
    public Object secondary;
    public Object tertiary;

    public MultiRoleHolder(Context context) {
        this.kind = 0;

        ScheduledExecutorService scheduledExecutorService = Executors.newSingleThreadScheduledExecutor();
        this.secondary = scheduledExecutorService;
        this.tertiary = Executors.newSingleThreadExecutor();
        this.primary = context;
        // This runs once right away and then every 86400 seconds, that is every 24 hours, on the
        // single scheduler thread.
        scheduledExecutorService.scheduleAtFixedRate(new IndexedRunnable(5, this), 0L, 86400, TimeUnit.SECONDS);

    }

    public static final SharedPreferences getAppSetIdPreferences(Context context) {

        SharedPreferences appSetIdPreferences = context.getSharedPreferences("app_set_id_storage", 0);

        return appSetIdPreferences;


    }

    public static final void storeAppSetIdLastUsedTime(Context context) {
        try {
            SharedPreferences appSetIdPreferences = getAppSetIdPreferences(context);

            // `commit()` writes synchronously and returns false on failure, which is turned into a
            // thrown `w57`.
            if (!appSetIdPreferences.edit().putLong("app_set_id_last_used_time", System.currentTimeMillis()).commit()) {
                String concat = "Failed to store app set ID last used time for App ".concat(String.valueOf(context.getPackageName()));
                if (concat.length() == 0) {
                    concat = new String("Failed to store app set ID last used time for App ");
                }
                Log.e("AppSet", concat);
                throw new w57("Failed to store the app set ID last used time.");
            }
        } catch (Throwable thrown) {
            // Whatever was thrown, including the `w57` above, propagates unchanged and unchecked.
            throw sneakyThrow(thrown);
        }
    }
    public static final void assertBackgroundThread() {

        // This only writes a debug-level (3) log. The caller goes on running on any thread.
        if (!su2.J(Thread.currentThread().getName(), "Firebase Background Thread #")) {
            String message = "Must be called on a background thread, was called on " + Thread.currentThread().getName() + ".";
            if (Log.isLoggable("FirebaseCrashlytics", 3)) {
                Log.d("FirebaseCrashlytics", message, null);
            }
        }
    }

    public static final void assertBlockingThread() {

        if (!su2.J(Thread.currentThread().getName(), "Firebase Blocking Thread #")) {
            String message = "Must be called on a blocking thread, was called on " + Thread.currentThread().getName() + ".";
            if (Log.isLoggable("FirebaseCrashlytics", 3)) {
                Log.d("FirebaseCrashlytics", message, null);
            }
        }
    }

    public MultiRoleHolder(j10 u) {
        this.kind = 2;


        this.primary = new ArrayList();
        this.secondary = new ql();
        this.tertiary = u;

    }

    public void parseBox(long l, nn5 nn) {
        if (nn.B() >= 9) {
            int b = nn.b();
            int b1 = nn.b();
            int k = nn.K();

            if (b == 434 && b1 == 1195456820 && k == 3) {
                ((m5) this.tertiary).J(l, nn);
            }


        }
    }

    public boolean measureChild(int j, w00 w, i10 i) {

        // The same `ql` is reused on every call, so this method must not run reentrantly or from
        // two threads at once.
        ql t = (ql) this.secondary;
        int[] o0 = i.o0;
        int[] t1 = i.t;

        boolean b = false;
        t.a = o0[0];
        t.b = o0[1];
        t.c = i.o();
        t.d = i.i();
        t.i = false;
        t.j = j;

        // A dimension whose value is 3, given a positive `i.V` and a `t1` entry of 4, is measured
        // with the value 1 instead.
        int i1 = t.a == 3? 1 : 0;
        int i2 = t.b == 3 ? 1 : 0;

        boolean i3 = (i1 != 0 && i.V > 0.0F) ? true : false;
        boolean i4 = (i2 != 0 && i.V > 0.0F) ? true : false;

        if (i3 && t1[0] == 4) {
            t.a = 1;
        }

        if (i4 && t1[1] == 4) {
            t.b = 1;
        }

        w.b(i, t);
        i.K(t.e);
        i.H(t.f);

        i.E = t.h;

        i.Z = t.g;
        if (t.g > 0) {
            b = true;
        }

        i.E = b;

        // `t.j` is reset so that the shared `ql` carries no value into the next call. The result
        // is `t.i`, which was cleared before `w.b`.
        t.j = 0;
        return t.i;
    }

    public MultiRoleHolder(Matcher matcher, CharSequence charSequence) {
        this.kind = 11;

        charSequence.getClass();


        this.primary = matcher;
        this.secondary = new dq1(this);



    }

    public MultiRoleHolder(Class c) {
        this.kind = 13;

        HashSet hashSet = new HashSet();
        this.tertiary = hashSet;

        this.primary = UUID.randomUUID();
        this.secondary = new ue3(((UUID) this.primary).toString(), c.getName());
        hashSet.add(c.getName());
        ((ue3) this.secondary).d = OverwritingInputMerger.class.getName();



    }

    public k32 createWorkRequest() {

        UUID s = (UUID) this.primary;
        ue3 t = (ue3) this.secondary;
        HashSet u = (HashSet) this.tertiary;


        k32 k = new k32();

        k.a = s;
        k.b = t;
        k.c = u;

        k10 j = t.j;

        boolean z = true;

        // `z` is true when any constraint besides network and storage is present. An expedited
        // spec with such a constraint is rejected below.
        if (j.h.a.size() <= 0 && !j.d && !j.b) {
            if (j.c) {

            } else {
                z = false;
            }
        }

        if (((ue3) this.secondary).q && z) {
            ApiCompatHelper.throwIllegalArgument("Expedited jobs only support network and storage constraints");
            return null;
        }

        // After `k` captures the current id, spec and tag set, the builder moves to a fresh UUID
        // and a copy of the spec. Later edits then do not change the request already returned. The
        // tag set is still the same object.
        this.primary = UUID.randomUUID();
        ue3 t1 = (ue3) this.secondary;
        ue3 ue = new ue3();
        ue.b = 1;
        ue.f = ue.e = e80.c;
        ue.j = k10.i;
        ue.l = 1;
        ue.m = 30000L;
        ue.p = -1L;
        ue.r = 1;

        ue.a = t1.a;
        ue.c = t1.c;
        ue.b = t1.b;
        ue.d = t1.d;
        e80 e = t1.e;
        // The `e80` values are rebuilt through the copy constructor, so the two specs do not share
        // them.
        ue.e = new e80(e);
        e80 f = t1.f;
        ue.f = new e80(f);
        ue.g = t1.g;
        ue.h = t1.h;
        ue.i = t1.i;
        k10 j1 = t1.j;
        k10 k2 = new k10(0);
        k2.a = 1;
        k2.f = -1L;
        k2.g = -1L;
        k2.h = new l20();
        k2.b = j1.b;
        k2.c = j1.c;
        k2.a = j1.a;
        k2.d = j1.d;
        k2.e = j1.e;
        // This replaces the `l20` created just above, so the copied `k10` and the original share
        // one `l20`.
        k2.h = j1.h;
        ue.j = k2;
        ue.k = t1.k;
        ue.l = t1.l;
        ue.m = t1.m;
        ue.n = t1.n;
        ue.o = t1.o;
        ue.p = t1.p;
        ue.q = t1.q;
        ue.r = t1.r;

        this.secondary = ue;
        ue.a = ((UUID)this.primary).toString();



        return k;

    }

    public MultiRoleHolder(ImageRequest u, RequestTarget t, RequestCallback s) {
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
    public Uri f() {
        return (Uri) this.tertiary;
    }

    public MultiRoleHolder(TransformBinding t, BindingListener u, BindingMapper s) {
        this.kind = 27;


        this.secondary = t;
        this.tertiary = u;
        this.primary = s;
    }

    public MultiRoleHolder(TimedEntry s) {
        this.kind = 19;

        this.primary = s;
        this.secondary = s.clone();
        this.tertiary = new ArrayList();

    }

    public MultiRoleHolder(wk1 wk) {
        this.kind = 15;

        this.primary = new uk1(wk);
        Handler handler = new Handler(Looper.getMainLooper());
        this.secondary = handler;

    }

    public void createClosedCaptionTracks(fr3 fr, c24 c) {

        int i = 0;


        Object outputs = this.secondary;
        for (;;) {
            Object[] array = ((bt3[]) this.secondary);
            if (i >= array.length) {
                return;
            }

            c.a();
            c.b();
            int d = c.d;

            bt3 bt = fr.C(d, 3);

            Object formats = this.primary;
            vm7 vm = (vm7) ((List) formats).get(i);
            String o = vm.o;

            // Only the two caption MIME types are accepted. Any other type fails the check that
            // `u96.c0` makes with this message.
            boolean equals = "application/cea-608".equals(o);
            boolean z = true;

            if (!equals && !"application/cea-708".equals(o)) {
                z = false;
            }

            u96.c0(z, "Invalid closed caption MIME type provided: %s", o);

            fl7 fl = new fl7();

            c.b();

            fl.a = c.e;
            fl.d("video/mp2t");
            fl.e(o);
            fl.e = vm.e;
            fl.d = vm.d;
            fl.M = vm.N;
            fl.q = vm.r;

            vm7 vm2 = new vm7(fl);

            bt.e(vm2);

            bt3[] t = (bt3[]) outputs;
            // Output `i` belongs to format `i` of `primary`. The array was sized to that list when
            // it was created.
            t[i] = bt;

            i = i + 1;
            outputs = t;
        }


    }

    @Override
    public Bitmap g(BitmapFactory.Options options) {

        ByteBuffer buffer = rp.c((ByteBuffer) this.primary);
        qp stream = new qp(buffer);

        Bitmap bitmap = l2.d(stream, options, this);
        return bitmap;

    }

    @Override
    public Uri c() {
        Uri uri = (Uri) this.primary;
        return uri;
    }

    @Override
    public int e() {


        List t = (List) this.secondary;
        ByteBuffer buffer = rp.c((ByteBuffer) this.primary);

        po1 u = (po1) this.tertiary;
        if (buffer != null) {
            int size = t.size();

            int i = -1;
            for (int i1 = 0; i1 < size; i1 = i1 + 1) {
                ca1 ca = (ca1) t.get(i1);
                try {
                    i = ca.c(buffer, u);
                    // Parsers are tried in list order, and the first result other than -1 wins.
                    // The `finally` rewinds the buffer to 0, so each parser reads from the start.
                    // A null buffer or no match gives -1.
                    if (i != -1) {

                        return i;
                    }
                } finally {
                    ByteBuffer buffer1 = (ByteBuffer) ((Buffer) buffer).position(0);
                }
            }
        }
        return -1;
    }


    public cu5 getAdapterInfo() {


        cu5 adapterInfo = (cu5) ((gu5) this.primary).b.s;

        return adapterInfo;

    }

    public MultiRoleHolder(List list) {
        this.kind = 21;

        this.primary = list;
        // One output slot is made for each format in `list`.
        this.secondary = new bt3[list.size()];
        m5 m = new m5(new AndroidAdapter(2, this));
        this.tertiary = m;
        m.I(3);

    }

    /**
     * `tertiary` starts as an empty head node. `secondary` keeps the head and `tertiary` tracks
     * the tail, so `addEntry` appends in constant time and `toString` walks from the head.
     */
    public MultiRoleHolder(String s) {
        this.kind = 23;

        this.tertiary = new MultiRoleHolder(22, false);
        this.primary = s;
        this.secondary = tertiary;


    }

    public void preconnect() {
        try {
            // The unreachable throw lets the `RemoteException` catch below compile. Both a remote
            // failure and a null anywhere in the chain end in the optional log, never in a thrown
            // exception.
            if (false) {
                throw (RemoteException) null;
            }
            ((jj5) ((e27) this.primary).d()).w0(((j83) this.secondary).r);
            cg4 cg = ig4.If;
            if ((Boolean) p84.e.c.a(cg)) {
                lg4 lg2 = ((ag5) this.tertiary).a();

                lg2.p("action", "ptard");
                lg2.p("ptard", "l");

                lg2.t();
                return;
            }
        }
        catch (NullPointerException | RemoteException e) {

            Exception e2 = e;

            cg4 cg = ig4.Jf;
            if ((Boolean) p84.e.c.a(cg)) {
                gl7.C.h.d("Preconnect Local", e2);
            }
        }
    }

    public void setMeasuredDimensions(j10 j, int s0, int i, int i1) {
        j.getClass();

        int a0 = j.a0;
        int b0 = j.b0;

        // The two values are zeroed while `K` and `H` run, then restored. A negative saved value
        // comes back as 0.
        j.a0 = 0;
        j.b0 = 0;


        j.K(i);
        j.H(i1);


        if (a0 < 0) {
            j.a0 = 0;
        } else {
            j.a0 = a0;
        }

        if (b0 < 0) {
            j.b0 = 0;
        } else {
            j.b0 = b0;
        }



        j10 u = (j10) this.tertiary;
        u.s0 = s0;
        u.Q();



    }

    public MultiRoleHolder(View t, View u) {
        this.kind = 16;

        ViewParent parent = u.getParent();
        // The two views must share a parent that is a View. That parent is stored as well, so
        // `setAllEnabled` changes all three.
        if (!(parent instanceof View) || t.getParent() != parent) {
            ApiCompatHelper.throwIllegalArgument("3D row label and control must be siblings");

            throw null;
        }

        View view = (View)parent;

        this.primary = view;
        this.secondary = t;
        this.tertiary = u;
    }

    public void setAllEnabled(boolean z) {
        View view1 = (View)this.primary;
        view1.setEnabled(z);

        view1 = (View)this.secondary;
        view1.setEnabled(z);

        view1 = (View)this.tertiary;
        view1.setEnabled(z);

    }

    @Override
    public boolean h() {

        boolean z = false;

        List t = (List) this.secondary;
        ByteBuffer buffer = rp.c((ByteBuffer) this.primary);

        po1 u = (po1) this.tertiary;
        if (buffer != null) {

            int size = t.size();
            for (int i = 0; i < size; i = i + 1) {
                ca1 ca = (ca1) t.get(i);
                try {
                    // This is the same scan as `e()`: the first parser returning true wins, and
                    // the buffer is rewound after every attempt.
                    z = ca.b(buffer, u);
                    if (z) {
                        return z;
                    }
                } finally {
                    ByteBuffer buffer1 = (ByteBuffer) ((Buffer) buffer).position(0);
                }
            }
        }
        return z;
    }

    @Override
    public ImageHeaderParser$ImageType k() {

        List t = (List) this.secondary;
        ByteBuffer buffer = rp.c((ByteBuffer) this.primary);

        ImageHeaderParser$ImageType m = iw4.m(t, buffer);

        return m;
    }

    public MultiRoleHolder(rm4 s) {
        this.kind = 3;

        this.secondary = new Object();

        this.primary = s;
    }


    public void collectWrapItems(j10 j) {
        ArrayList s = (ArrayList) this.primary;
        // The list is rebuilt from scratch on every call. A child is kept when either of its two
        // entries equals 3.
        s.clear();

        int size = j.p0.size();
        for (int i = 0; i < size; i = i + 1) {
            i10 i1 = (i10)j.p0.get(i);
            int[] o0 = i1.o0;
            if (o0[0] == 3 || o0[1] == 3) {
                s.add(i1);
            }
        }
        j.r0.b = true;
    }


    @Override
    public Object clone() throws CloneNotSupportedException {

        switch (this.kind) {
            case 19: {
                // For kind 19 this is a deep copy: `primary` and each entry of `tertiary` are
                // cloned. `secondary` comes from the constructor as a clone of the new `primary`.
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
                return super.clone();
            }
        }

    }

    public MultiRoleHolder(DocumentSettingsFragment s, View view, SettingsListener t) {
        this.kind = 6;

        this.primary = s;
        this.secondary = t;

        MaterialButton m = (MaterialButton) view.findViewById(R.id.btn_see_size_templates);
        this.tertiary = m;
        // The button stays disabled until something else enables it.
        m.setEnabled(false);
        m.setOnClickListener(new ClickAction2(2, this));

    }

    public MultiRoleHolder(Context context, bv4 bv, bv4 bv1, e27 lazy, j83 config, bb3 bb, ag5 logger) {
        this.kind = 29;


        this.primary = lazy;
        this.secondary = config;
        this.tertiary = logger;
    }

    @Override
    public Object i() {
        return null;
    }

    public void addEntry(Object t, String s) {
        MultiRoleHolder r = new MultiRoleHolder(22, false);

        ((MultiRoleHolder) this.tertiary).tertiary = r;

        this.tertiary = r;
        r.secondary = t;
        r.primary = s;
    }

    @Override
    public void d() {}
    @Override
    public void j() {}
    @Override
    public void w(String s, Bundle bundle) {
        CountDownLatch c = (CountDownLatch) this.tertiary;
        // The count only drops for "_ae" and only while `t` is waiting, since the latch is null at
        // other times.
        if (c != null && "_ae".equals(s)) {
            c.countDown();
        }
    }

    @Override
    public void t(Bundle bundle) {
        // Locking on `secondary` means only one event waits at a time. The latch is created before
        // the event is forwarded, so a callback that arrives during `t(bundle)` is not lost.
        synchronized (this.secondary) {

            fi0 z = fi0.z;

            z.f("Logging event _ae to Firebase Analytics with params " + bundle);
            this.tertiary = new CountDownLatch(1);
            ((rm4) this.primary).t(bundle);

            z.f("Awaiting app exception callback from Analytics...");
            try {
                // The wait is capped at 500 ms. Timeout and interruption are only logged, and the
                // latch is cleared afterwards so late callbacks are ignored.
                if (((CountDownLatch)this.tertiary).await(500, TimeUnit.MILLISECONDS)) {
                    z.f("App exception callback received from Analytics listener.");
                } else {
                    z.g("Timeout exceeded while awaiting app exception callback from Analytics listener.", null);
                }
            } catch (InterruptedException e) {
                Log.e("FirebaseCrashlytics", "Interrupted while awaiting app exception callback from Analytics listener.", null);
            }

            this.tertiary = null;
        }

    }

    @Override
    public void T(String s, int i, String s2, boolean z) {

        fd5 loader = (fd5) this.primary;
        sx4 s1 = (sx4) this.secondary;
        rd4 callback = (rd4) this.tertiary;

        ku5 a = loader.a;

        // When the flag read here is false, the load always counts as success, whatever `z` says.
        Object enabled = p84.e.c.a(ig4.N4);
        if ((Boolean) enabled) {
            if (z) {
                ty5 a2 = a.a;
                if (a2 != null && s1.e() != null) {
                    s1.e().q4(a2);
                }
                callback.c();
            } else {

                // The capacity is 64 + 15 = 79 for the fixed text: the 49-character prefix plus
                // two 15-character separators. The lengths of the error code, the description and
                // the URL are added to that. For example, i = -2, s = "x" and s2 = "y" give 79 + 2
                // + 1 + 1 = 83.
                int length = 64;
                int length2 = String.valueOf(i).length();
                length = length2 + length;
                length2 = String.valueOf(s).length();
                length = length + 15 + length2;
                length2 = String.valueOf(s2).length();

                StringBuilder sb = new StringBuilder(length + length2);
                sb.append("Native Video WebView failed to load. Error code: ");
                sb.append(i);
                sb.append(", Description: ");
                sb.append(s);


                String n = Helpers.concat(sb, ", Failing URL: ", s2);
                jm5 jm = new jm5(1, n);

                callback.b(jm);
            }
        } else {
            ty5 a3 = a.a;
            if (a3 != null && s1.e() != null) {
                s1.e().q4(a3);
            }
            callback.c();
        }

        return;
    }


    public MultiRoleHolder(gu5 primary, au5 secondary, String s) {
        this.kind = 26;

        this.primary = primary;
        this.secondary = secondary;

        // A null `s` falls back to the AdMob adapter class name.
        String s1 = s == null? "com.google.ads.mediation.admob.AdMobAdapter" : s;
        this.tertiary = s1;
    }

    public MultiRoleHolder(ExecutorService service, ExecutorService service1) {
        this.kind = 1;

        service.getClass();
        service1.getClass();

        // `primary` and `secondary` are separate wrappers around the same `service`.
        this.primary = new v50(service);
        this.secondary = new v50(service);

        w74.f(null);

        v50 c2 = new v50(service1);
        this.tertiary = c2;
    }

    @Override
    public bo7 a() {
        tx2 tx = new tx2();
        ((ExecutorService)this.tertiary).execute(new IndexedTask(18, this, tx));
        return tx.a;
    }

    /**
     * Totals are cached by id in `tertiary`. `set` holds the ids on the current recursion path, so
     * a cycle back to an id yields `RemoteRef.NONE` instead of recursing forever. A result
     * computed while a cycle was cut off is still cached.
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
                    if (d > 0) {

                        // Sums saturate instead of wrapping. For example, with `l = Long.MAX_VALUE
                        // - 5` and `d = 10`, `l` becomes `Long.MAX_VALUE`. Sizes of zero or less
                        // are skipped, while `latest` still takes the maximum.
                        if (Long.MAX_VALUE - l < d) {
                            l = Long.MAX_VALUE;
                        } else {
                            l = l + d;
                        }
                    }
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

        // The id leaves the in-progress path on the way out, so a sibling branch can reach this
        // node again and get the cached value.
        set.remove(b);

        RemoteRef w3 = new RemoteRef(l, l2);
        u.put(b, w3);

        return w3;
    }

    public MultiRoleHolder(int kind) {
        this.kind = kind;

        switch (kind) {
            case 18:
                // Kind 18 shares one immutable empty list for both fields. Kind 19 starts from
                // empty placeholder entries.
                this.secondary = this.primary = Collections.EMPTY_LIST;
                return;
            case 19:
                this.primary = new TimedEntry("", 0L, null);
                this.secondary = new TimedEntry("", 0L, null);
                this.tertiary = new ArrayList();
                return;
            default:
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
     * The boolean only separates this signature from `MultiRoleHolder(int)`. No fields are set
     * here.
     */
    public MultiRoleHolder(int kind, boolean unused) {
        this.kind = kind;
    }

    public MultiRoleHolder(ControllerAdapter s, ArrayList list, HashSet set) {
        this.kind = 14;

        this.primary = s;
        int size = list.size();

        HashMap u = new HashMap(size);

        this.secondary = u;
        this.tertiary = new HashMap();

        int size2 = list.size();
        // Null entries and entries whose key is in `set` are dropped. A repeated key keeps the
        // last entry.
        for (int i = 0; i < size2; i++) {
            ProjectInfo p = (ProjectInfo) list.get(i);
            if (p != null) {
                String a = p.key;
                if (!set.contains(a)) {
                    ((HashMap) this.secondary).put(a, p);
                }
            }
        }
    }

    public MultiRoleHolder(um4 u, tm4 s, gw5 t) {
        this.kind = 24;

        this.primary = s;
        this.secondary = t;
        this.tertiary = u;
    }

    public void enqueueUpdate(hk1 hk) {

        // A pending update is run at once before it is replaced. The new one is posted at the
        // front of the main looper's queue.
        nm2 u = (nm2) this.tertiary;
        if (u != null) {
            u.run();
        }

        uk1 s = (uk1) this.primary;

        nm2 nm = new nm2(s, hk);

        this.tertiary = nm;

        ((Handler) this.secondary).postAtFrontOfQueue(nm);
    }

    @Override
    public Object get() {
        // Each call builds a new `i33` from fresh provider values.
        TabIndicatorBase j = new TabIndicatorBase(23);
        TabIndicatorBase j2 = new TabIndicatorBase(19);
        sb0 s = (sb0) this.primary;
        rb0 rb = (rb0) s.get();
        cs0 c0 = (cs0) this.secondary;
        xr3 xr = (xr3) c0.get();

        vt4 a = (vt4) this.tertiary;
        r13 config = (r13) a.get();

        i33 i2 = new i33(j, j2, rb, xr, config);

        return i2;
    }

    @Override
    public void b(Object o) {
        sf5.a("loadNewJavascriptEngine (success): Trying to acquire lock");
        um4 u = (um4) this.tertiary;
        synchronized (u.a) {
            sf5.a("loadNewJavascriptEngine (success): Lock acquired");
            u.g = 0;
            tm4 f = u.f;
            // The engine held before this one is released once the new one is in place.
            if (f != null && (tm4) this.primary != f) {
                sf5.a("New JS engine is loaded, marking previous one as destroyable.");
                u.f.I();
            }
            u.f = (tm4) this.primary;
            if ((Boolean) lh4.d.z()) {
                nw5 e = u.e;
                if (e != null) {
                    gw5 t = (gw5) this.secondary;
                    t.b(true);
                    e.b(t.o());
                }
            }
        }
        sf5.a("loadNewJavascriptEngine (success): Lock released");
    }

    @Override
    public String toString() {
        switch (this.kind) {
            case 23: {
                StringBuilder builder = new StringBuilder(32);
                builder.append((String) this.primary);
                builder.append('{');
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
                    // An array is wrapped and deep-printed, then its outer brackets are cut. For
                    // example, int[]{1, 2} gives "[[1, 2]]", which becomes "[1, 2]". Entries ("x",
                    // 1) and (null, "y") under name "s" print as "s{x=1, y}".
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
        // The cast to `T` is erased, so the original throwable is thrown as is, without wrapping.
        // The method never returns.
        throw (T) thrown;
    }

}
