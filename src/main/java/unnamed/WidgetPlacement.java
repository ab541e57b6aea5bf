package unnamed;

/** A widget placed in the editor: the centre of its card, in root-view coordinates, and its widget type. */
public final class WidgetPlacement {
    public float posX;
    public float posY;
    public final int typeId;

    public WidgetPlacement(float posX, float posY, int typeId) {
        this.posX = posX;
        this.posY = posY;
        this.typeId = typeId;
    }
}
