package unnamed;

import java.text.DateFormat;
import java.util.Date;

/**
 * Shared helpers of the image and project grids: the date line of a cell and the column count
 * for a grid's item size.
 */
public final class DateFormats {

    /** A date in milliseconds, in the device's medium date format. */
    public static String formatDate(long millis) {
        return DateFormat.getDateInstance(DateFormat.MEDIUM).format(new Date(millis));
    }

    /** Item size 1 (very small) is five columns; each step up to 5 (very large) takes one away. */
    public static int columnCount(int itemSize) {
        return Math.max(1, 6 - itemSize);
    }
}
