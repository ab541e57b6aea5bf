/*
 * Wraps each ResultSource in an adapter picked by the runtime at construction. Six public shared
 * instances are built at class load from four schema factory types.
 */
package unnamed;

public final class PlatformBridge {
    public static final PlatformBridge defaultFactory = new PlatformBridge(new SchemaFactoryA(28));
    public static final PlatformBridge strictFactory = new PlatformBridge(new SchemaFactoryB(29));
    public static final PlatformBridge lenientFactory = new PlatformBridge(new SchemaFactoryC(0));
    public static final PlatformBridge cachedFactory = new PlatformBridge(new SchemaFactoryD(29));
    public static final PlatformBridge fallbackFactory;
    public static final PlatformBridge asyncFactory;
    public final ResultAdapter delegate;

    static {
        new PlatformBridge(new SchemaFactoryB(28));
        // Assigned after the four field initializers above, following textual order during class
        // initialization.
        fallbackFactory = new PlatformBridge(new SchemaFactoryA(29));
        asyncFactory = new PlatformBridge(new SchemaFactoryD(28));
    }

    public PlatformBridge(ResultSource bindingResultAdapter) {
        ResultAdapter visitor;
        // Checked in order: an active AndroidEnvironment wins, then a java.vendor of "The Android
        // Project". Anything else, including a missing property, falls back to ReaderWriter.
        if (AndroidEnvironment.isActive()) {
            visitor = new AndroidAdapter(24, bindingResultAdapter);
        } else if ("The Android Project".equals(System.getProperty("java.vendor"))) {
            visitor = new VendorAdapter(18, bindingResultAdapter);
        } else {
            visitor = new ReaderWriter(23, bindingResultAdapter);
        }
        this.delegate = visitor;
    }
}
