/*
 * Marker interface that adds no members to RandomAccessList.
 */
package unnamed;

public interface ObservableDataSource extends RandomAccessList {}
