package unnamed;

/**
 * What the font chooser's list previews with: the preview mode, the item's text, the script, and
 * the chosen face with its axis values and changed features (tag and value pairs).
 */
public final class FilterState {
    public int previewMode;
    public String itemText = "";
    public int scriptId = -1;
    public FontDescriptor fontInfo;
    public double[] axisValues = FontChooserFragment.EMPTY_DOUBLES;
    public double[] featureValues = FontChooserFragment.EMPTY_DOUBLES;

    public FilterState() {
    }

    public FilterState(FilterState other) {
        this.previewMode = other.previewMode;
        this.itemText = other.itemText;
        this.scriptId = other.scriptId;
        this.fontInfo = other.fontInfo;
        this.axisValues = other.axisValues;
        this.featureValues = other.featureValues;
    }
}
