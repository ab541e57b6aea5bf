/*
 * Holds a list of items with start and end times and a capacity field fixed at 5.
 */
package unnamed;

import java.util.ArrayList;

public final class SampleBuffer {
    public final int capacity = 5;
    public long endTime = 0;
    public final ArrayList items = new ArrayList();
    public long startTime = 0;

}
