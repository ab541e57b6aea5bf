package unnamed;

/**
 * What a value's stepper buttons and its draggable value button drive: a step up or down, a drag
 * (start, distance moved, end) and the input dialog for typing a value.
 */
public interface ValueControl {
    void applyStep(double delta);

    boolean canDecrease();

    boolean canIncrease();

    void onDragStart();

    void onDrag(double distance);

    void onDragEnd();

    void showInputDialog();
}
