/*
 * A single shared dispatcher whose toString reports Dispatchers.IO.
 */
package unnamed;

public final class IoDispatcher extends m30 {
    public static final IoDispatcher INSTANCE = new IoDispatcher();

    @Override
    public final void f(j30 context, Runnable runnable) {
        // Each runnable is passed on together with a true flag.
        qb0.u.t.f(runnable, true);
    }

    @Override
    public final m30 C(int i) {
        k80.g(i);
        // Returns this same dispatcher when i is at least zx2.d; otherwise it defers to the
        // superclass.
        return i >= zx2.d ? this : super.C(i);
    }

    @Override
    public final String toString() {
        return "Dispatchers.IO";
    }
}
