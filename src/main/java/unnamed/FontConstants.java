package unnamed;

import android.content.Context;
import android.content.Intent;

import com.obritra.settings.global.GlobalSettings;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import org.picquantmedia.grafika.R;

/**
 * Static helpers: starting the editor, in a task of its own where detached editor instances are
 * enabled, and decoding the grid settings that the native store returns.
 */
public final class FontConstants {
    /** Sort order used when the stored grid settings carry none: date, newest first. */
    public static final int DEFAULT_SORT_ORDER = 3;
    /** Item size used when the stored grid settings carry none: medium, of 1 to 5. */
    public static final int DEFAULT_ITEM_SIZE = 3;
    /** The font libraries the chooser offers: 0 all, 1 Google, 2 local, 3 favourites. */
    public static final int[] ACTIVE_OPTIONS = {0, 1, 2, 3};
    /** The scripts the chooser filters by: -1 all; the engine names no others. */
    public static final int[] DEFAULT_OPTIONS = {-1};
    /** The sort orders of the chooser, as in the grid options: name, date and size, each both ways. */
    public static final int[] SIZE_OPTIONS = {0, 1, 2, 3, 4, 5};

    private FontConstants() {
    }

    public static int sortNameRes(int order) {
        switch (order) {
            case 0: return R.string.name_ascending;
            case 1: return R.string.name_descending;
            case 2: return R.string.date_ascending;
            case 3: return R.string.date_descending;
            case 4: return R.string.size_ascending;
            case 5: return R.string.size_descending;
            default: return R.string.unknown;
        }
    }

    public static int scriptNameRes(int script) {
        return script == -1 ? R.string.all : R.string.unknown;
    }

    /** The engine's tags come as numbers only, with no names to show for them. */
    public static int tagLabelRes(int tag) {
        return R.string.unknown;
    }

    /** Where detached editor instances are enabled, the intent opens the editor in a new task. */
    public static void prepareIntent(Intent intent) {
        if (GlobalSettings.instance.getDetachedEditorInstancesEnabled()) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
        }
    }

    public static void launchInNewTask(Context context, Intent intent) {
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
        context.startActivity(intent);
    }

    public static void startActivity(Context context, Intent intent) {
        prepareIntent(intent);
        context.startActivity(intent);
    }

    public static void launch(Context context, Intent intent) {
        prepareIntent(intent);
        context.startActivity(intent);
    }

    /**
     * Reads the grid settings table: item size, sort order, then the title, date and size flags
     * in field slots 4 to 12. Absent fields read as false, and the item size and sort order as 3.
     */
    public static FilterSettings decode(byte[] data) {
        FlatTable table = new FlatTable();
        if (data != null && data.length != 0) {
            ByteBuffer buffer = ByteBuffer.wrap(data).order(ByteOrder.LITTLE_ENDIAN);
            table.init(buffer, buffer.position() + buffer.getInt(buffer.position()));
        } else {
            return new FilterSettings(DEFAULT_ITEM_SIZE, DEFAULT_SORT_ORDER, false, false, false);
        }
        int offset = table.fieldOffset(4);
        int itemSize = offset != 0 ? table.buffer.getInt(offset + table.position) : DEFAULT_ITEM_SIZE;
        offset = table.fieldOffset(6);
        int sortOrder = offset != 0 ? table.buffer.getInt(offset + table.position) : DEFAULT_SORT_ORDER;
        offset = table.fieldOffset(8);
        boolean showTitle = offset != 0 && table.buffer.get(offset + table.position) != 0;
        offset = table.fieldOffset(10);
        boolean showDate = offset != 0 && table.buffer.get(offset + table.position) != 0;
        offset = table.fieldOffset(12);
        boolean showSize = offset != 0 && table.buffer.get(offset + table.position) != 0;
        return new FilterSettings(itemSize, sortOrder, showTitle, showDate, showSize);
    }
}
