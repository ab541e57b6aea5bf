package unnamed;

/**
 * A pending layer drop: the layer list, the row that is dropped (dropTarget; findHolder gives its
 * layer) and the task waiting to move it onto the list's selected layer.
 */
public abstract class LayerSelectionTask {
    public LayersFragment layers;
    public Object dropTarget;
    public Object pendingTask;

    public abstract LayerHolder findHolder(Object target);
}
