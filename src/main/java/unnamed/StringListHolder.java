package unnamed;

import java.util.ArrayList;

/** A string and a list of values. */
public final class StringListHolder {
    public final String text;
    public final ArrayList values;

    public StringListHolder(String text, ArrayList values) {
        this.text = text;
        this.values = values;
    }
}
