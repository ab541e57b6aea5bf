package unnamed;

/** A measurement session registering trigger URIs one after another. */
public abstract class ClientSession {
    public MeasurementContext context;
    public boolean pending;
    public int status;

    public abstract void checkState();

    public abstract void registerNextTrigger();
}
