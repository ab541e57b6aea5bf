package unnamed;

/** A pending layer drop: the layer list, the drop target and the task waiting to move it. */
public abstract class LayerSelectionTask {
    public LayersFragment layers;
    public Object dropTarget;
    public Object pendingTask;

    public abstract LayerHolder findHolder(Object target);
}
