package unnamed;

public abstract class SharedConstants {

    public static final SchemaFactoryC DEFAULT_CONFIG = new SchemaFactoryC(22);

    static {
        // Reading the field makes sure SchemaDefaults is initialized.
        int value = SchemaDefaults.VALUE;
    }
}
