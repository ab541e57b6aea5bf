/*
 * Adds no members of its own to ProviderHolder.
 */
package unnamed;

public interface DisplayOptionsContract extends ProviderHolder {}
