package unnamed;

/** A trigger registration waiting on a future: the session it belongs to and the trigger. */
public abstract class TaskWrapper {
    public ClientSession session;
    public TriggerUri trigger;

    public abstract void onFailure(Throwable failure);
}
