package unnamed;

/** An entry of the shape list; its equality is identity. */
public final class ActionEntry {
    public final int titleRes;
    public final int iconRes;
    /** The shape the engine adds (NativeEditor.addShape). */
    public final int shapeType;
    public final boolean premium;

    public ActionEntry(int titleRes, int iconRes, int shapeType, boolean premium) {
        this.titleRes = titleRes;
        this.iconRes = iconRes;
        this.shapeType = shapeType;
        this.premium = premium;
    }
}
