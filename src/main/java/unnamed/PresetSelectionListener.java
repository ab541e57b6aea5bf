package unnamed;

/**
 * Kind 0: a size preset picked in the export configuration dialog; the picked position selects
 * the scale format and the two values (scale, then custom dpi or null) of the parallel arrays.
 */
public final class PresetSelectionListener implements ValueReceiver {
    public final int kind;
    public final ExportConfigDialog dialog;
    public final int[] formats;
    public final Double[][] values;

    public PresetSelectionListener(int kind, ExportConfigDialog dialog, int[] formats, Double[][] values) {
        this.kind = kind;
        this.dialog = dialog;
        this.formats = formats;
        this.values = values;
    }

    @Override
    public final void accept(Object value) {
        int position = (Integer) value;
        dialog.configuration.setFormat(formats[position]);
        dialog.configuration.properties.putInt(1, values[position][0]);
        dialog.configuration.setCustomDpi(values[position][1]);
        dialog.refreshViews();
    }
}
