package unnamed;

/** The audio attributes and routed device that audio capabilities are resolved for. */
public abstract class AudioRouteTracker {
    public AudioAttributesWrapper audioAttributes;
    public Object routedDevice;

    public abstract Object getDeviceInfo();

    public abstract void onCapabilitiesChanged(Object capabilities);
}
