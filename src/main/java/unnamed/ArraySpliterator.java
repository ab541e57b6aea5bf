/*
 * Spliterator over an IntOpenHashMap's slots. Its kind picks what each visited slot yields: kind 0
 * wraps the slot in an ArrayMapEntry, and any other kind passes the raw value from valueTable.
 * BaseSpliterator tracks position, calls consumeElement once per slot and calls createSplit to
 * make sub-spliterators.
 */
package unnamed;

import java.util.Spliterator;
import java.util.function.Consumer;

public final class ArraySpliterator extends BaseSpliterator implements Spliterator {
	public final int kind;
	public final IntOpenHashMap source;

	public ArraySpliterator(final IntOpenHashMap source, final int n) {
		super(source);
		this.kind = n;
		this.source = source;
	}

	public ArraySpliterator(final IntOpenHashMap source, final int n, final int n2, final boolean b, final int n3) {
		super(source, n, n2, b);
		this.kind = n3;
		this.source = source;
	}

	@Override
	public final void consumeElement(final int n, final Object o) {
		switch (this.kind) {
			case 0: {
				((Consumer) o).accept(new ArrayMapEntry(this.source, n));
				return;
			}
			default: {
				((Consumer) o).accept(this.source.valueTable[n]);
				return;
			}
		}
	}

	@Override
	public final BaseSpliterator createSplit(final int n, final int n2, final boolean b) {
		switch (this.kind) {
			case 0: {
				return new ArraySpliterator(this.source, n, n2, b, 0);
			}
			default: {
				return new ArraySpliterator(this.source, n, n2, b, 1);
			}
		}
	}

	@Override
	public final int characteristics() {
		switch (this.kind) {
			case 0: {
				if (this.sized) {
					return 1;
				}
				return 65;
			}
			default: {
				if (this.sized) {
					return 0;
				}
				return 64;
			}
		}
	}

	@Override
	public final void forEachRemaining(final Consumer consumer) {
		switch (this.kind) {
			case 0: {
				super.forEachRemaining((Object) consumer);
				return;
			}
			default: {
				super.forEachRemaining((Object) consumer);
				return;
			}
		}
	}

	@Override
	public final boolean tryAdvance(final Consumer consumer) {
		switch (this.kind) {
			case 0: {
				return super.tryAdvance((Object) consumer);
			}
			default: {
				return super.tryAdvance((Object) consumer);
			}
		}
	}
}
