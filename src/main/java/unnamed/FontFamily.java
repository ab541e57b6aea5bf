package unnamed;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * The handle of a pending font load: once cancelled, its listener is no longer called and its
 * cancel actions have run. kind and target say what the handle was made for. As kind 28 it is the
 * callback of a palette row of the colour list (target the adapter, holder the row).
 */
public final class FontFamily implements PaletteCallback {
    public final int kind;
    public final Object target;
    public final Object holder;
    public final AtomicBoolean cancelled = new AtomicBoolean();
    public final ArrayList<Runnable> cancelActions = new ArrayList<>();

    public FontFamily(int kind) {
        this.kind = kind;
        this.target = null;
        this.holder = null;
    }

    public FontFamily(Object target, Object holder, int kind, boolean unused) {
        this.kind = kind;
        this.target = target;
        this.holder = holder;
    }

    /** Runs the action on cancel, or at once when the handle is already cancelled. */
    public static void addCancelAction(FontFamily family, Runnable action) {
        synchronized (family.cancelActions) {
            if (!family.cancelled.get()) {
                family.cancelActions.add(action);
                return;
            }
        }
        action.run();
    }

    /** Kind 28: the tapped colour of the palette row goes to the colour list's listener. */
    @Override
    public final void onSelected(MetadataEntry entry) {
        ColorPaletteAdapter adapter = (ColorPaletteAdapter) this.target;
        if (adapter.listener != null) {
            adapter.listener.onColorChanged(entry.color);
        }
    }

    public final void cancel() {
        ArrayList<Runnable> actions;
        synchronized (this.cancelActions) {
            if (!this.cancelled.compareAndSet(false, true)) {
                return;
            }
            actions = new ArrayList<>(this.cancelActions);
            this.cancelActions.clear();
        }
        for (Runnable action : actions) {
            action.run();
        }
    }
}
