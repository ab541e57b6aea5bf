/*
 * Orders FontCountEntry tags by the label strings the fragment shows for them.
 */
package unnamed;

import java.util.Comparator;

/**
 * kind 0: orders the font chooser's tags by their names as shown.
 */
public final class FontChooserComparator implements Comparator<Object> {
    public final int kind;
    public final FontChooserFragment fragment;

    public FontChooserComparator(int kind, FontChooserFragment fragment) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final int compare(Object a, Object b) {
        String first = fragment.getString(FontConstants.tagLabelRes(((FontCountEntry) a).tag));
        String second = fragment.getString(FontConstants.tagLabelRes(((FontCountEntry) b).tag));
        // Case is ignored, so labels that differ only in case tie.
        return first.compareToIgnoreCase(second);
    }
}
