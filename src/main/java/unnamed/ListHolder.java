package unnamed;

import java.util.ArrayList;

/** An int and a list of ItemParcelable. */
public final class ListHolder {
    public final int value;
    public final ArrayList items;

    public ListHolder(int value, ArrayList items) {
        this.value = value;
        this.items = items;
    }
}
