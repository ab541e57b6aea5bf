/*
 * Holds per-class encoding choices in two maps. typeAdapters starts with built-in adapters for
 * String, Boolean and Date, and registerTypeAdapter moves a class into serializers. Each put into
 * one map is paired with a remove from the other, so a class is found in at most one of them.
 */
package unnamed;

import java.util.Date;
import java.util.HashMap;

public final class ObjectMapperConfig implements Configurator {
    public final HashMap serializers;
    public static final EnhancedCustomerExternalManager STRING_ADAPTER, BOOLEAN_ADAPTER;
    public static final StringAdapter STRING_ADAPTER_DEFAULT;
    public static final DateAdapter DATE_ADAPTER;
    public boolean hasChanged;
    public final HashMap typeAdapters;
    public final StringAdapter defaultAdapter;

    public ObjectMapperConfig() {
        this.typeAdapters = new HashMap<>();
        this.defaultAdapter = STRING_ADAPTER_DEFAULT;
        this.serializers = new HashMap<>();
        this.typeAdapters.put(String.class, STRING_ADAPTER);
        this.serializers.remove(String.class);

        this.hasChanged = false;
        this.typeAdapters.put(Boolean.class, BOOLEAN_ADAPTER);
        this.serializers.remove(Boolean.class);
        this.typeAdapters.put(Date.class, DATE_ADAPTER);
        this.serializers.remove(Date.class);
    }

    /**
     * Returns this for chaining; registering the same class twice keeps only the later encoder,
     * and a registered String, Boolean or Date no longer uses its built-in adapter.
     */
    public final Configurator registerTypeAdapter(final Class target, final Encoder encoder) {
        this.serializers.put(target, encoder);
        this.typeAdapters.remove(target);
        return this;
    }
    
    static {
        // Runs at class load, before any constructor reads these fields.
        STRING_ADAPTER_DEFAULT = new StringAdapter(0);
        STRING_ADAPTER = new EnhancedCustomerExternalManager(0);
        BOOLEAN_ADAPTER = new EnhancedCustomerExternalManager(1);
        DATE_ADAPTER = new DateAdapter();
    }
}
