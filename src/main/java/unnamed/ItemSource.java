/*
 * Timestamped items, exposing the time at an index, the item count and a list for a timestamp.
 */
package unnamed;

import java.util.ArrayList;

public interface ItemSource {
    long timeAt(int index);
    ArrayList listFrom(long timestamp);

    int size();
}
