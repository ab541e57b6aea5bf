package unnamed;

import android.app.Dialog;
import android.view.Window;

import androidx.core.view.WindowCompat;
import androidx.recyclerview.widget.DiffUtil;

/**
 * Item comparison for the list adapters: equivalent says two entries are the same item,
 * contentEquals that it looks the same. The static helpers serve the int hash maps and the
 * windows.
 */
public abstract class Checks extends DiffUtil.ItemCallback<Object> {

    /**
     * A dialog and a list that StartupTask dismisses or refills on the main thread (kinds 2 and 1):
     * the list's adapter and the state holding its items. Nothing in this program sets them.
     */
    public static Dialog dialog;
    public static BaseListAdapter adapter;
    public static ListHolder state;

    /**
     * Spreads the bits of an int key so that the low bits of the result, which pick the slot of an
     * open-addressing table, depend on all bits of the key.
     */
    public static int mix(int key) {
        int h = key * 0x9E3779B9;
        return h ^ (h >>> 16);
    }

    public static int hashMix(int key) {
        return mix(key);
    }

    /**
     * The table size for the expected number of entries at load factor 0.75: the next power of
     * two, at least 2.
     */
    public static int tableSize(int expected) {
        long needed = (long) Math.ceil(expected / 0.75f);
        long size = 2;
        while (size < needed) {
            size <<= 1;
        }
        return (int) Math.min(size, 1 << 30);
    }

    public static void setDecorFitsSystemWindows(Window window, boolean decorFitsSystemWindows) {
        WindowCompat.setDecorFitsSystemWindows(window, decorFitsSystemWindows);
    }

    public abstract boolean equivalent(Object oldItem, Object newItem);

    public abstract boolean contentEquals(Object oldItem, Object newItem);

    @Override
    public final boolean areItemsTheSame(Object oldItem, Object newItem) {
        return equivalent(oldItem, newItem);
    }

    @Override
    public final boolean areContentsTheSame(Object oldItem, Object newItem) {
        return contentEquals(oldItem, newItem);
    }
}
