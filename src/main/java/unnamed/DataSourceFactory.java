/*
 * Returns a data source, typed only as Object.
 */
package unnamed;

public interface DataSourceFactory {
    Object createDataSource();
}
