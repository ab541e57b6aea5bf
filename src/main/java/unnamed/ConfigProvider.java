/*
 * Supplies the loader configuration, throwing ConfigException when it cannot be obtained.
 */
package unnamed;

public interface ConfigProvider {

    LoaderConfig getConfig() throws ConfigException;
}
