/*
 * Builds one shared immutable list of the three ItemSetKeys constants, checked for null when the
 * class is initialized.
 */
package unnamed;

public abstract class DefaultItemSets {

	public static final RegularImmutableList defaultSet;

	static {
		Object[] items = {ItemSetKeys.FIRST, ItemSetKeys.SECOND, ItemSetKeys.THIRD};
		ArrayChecks.checkElementsNotNull(items, 3);
		defaultSet = ImmutableListBase.create(items, 3);
	}
}
