package unnamed;

/**
 * A row of the colour list: viewType 0 the pipette, 1 and 2 a colour card (value a ComplexColor),
 * 3 a palette row (value a Metadata palette).
 */
public final class ColorItem {
    public final int viewType;
    public final Object value;

    public ColorItem(int viewType, Object value) {
        this.viewType = viewType;
        this.value = value;
    }
}
