package unnamed;

/** Joins map entries: the separator between entries, and how keys and values become text. */
public class KeyConstantD {
    public String separator;

    public static CharSequence toText(Object part) {
        return part instanceof CharSequence ? (CharSequence) part : part.toString();
    }
}
