/*
 * Growable element buffer whose append returns itself for chaining; build marks it built and wraps
 * the first count elements as an immutable list.
 */
package unnamed;

public final class ChainedBuilder extends ArrayUtil {
	public ChainedBuilder(int initialCapacity) {
		super(initialCapacity);
	}

	@Override
	public final ArrayUtil append(Object element) {
		this.addElement(element);
		return this;
	}

	public final RegularImmutableList build() {
		this.built = true;
		return ImmutableListBase.createFromArray(this.elements, this.count);
	}
}
