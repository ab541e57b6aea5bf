/*
 * Empty marker type; EventConnectorImpl implements it and adds postEvent.
 */
package unnamed;

public interface EventConnector {
}
