package unnamed;

/** The measurement screen source: its context and the target waiting to become current. */
public abstract class SessionSource {
    public Object context;
    public SessionTarget pendingTarget;

    public abstract void setCurrentTarget(SessionTarget target, boolean force, long time);
}
