/*
 * Describes one list update: opType 1, 2, 4 or 8 (add, remove, update, move as toString names
 * them), a start position, an item count and an optional payload. equals compares type, start,
 * count and payload, and hashCode ignores the payload.
 */
package unnamed;

public final class UpdateOperation {
	public int opType;
	public int positionStart;
	public int itemCount;
	public Object payload;

	@Override
	public final boolean equals(Object other) {
		if(this == other) {
			return true;
		}
		if(other instanceof UpdateOperation) {
			UpdateOperation operation = (UpdateOperation)other;
			if(this.opType == operation.opType) {
				// a move by one position matches the same move with start and count swapped
				if(this.opType == 8 && Math.abs(this.itemCount - this.positionStart) == 1 && this.itemCount == operation.positionStart && this.positionStart == operation.itemCount) {
					return true;
				}
				if(this.itemCount == operation.itemCount && this.positionStart == operation.positionStart) {
					// The payload comparison handles null: two null payloads match, and a null
					// payload never matches a non-null one.
					if(this.payload != null) {
						if(this.payload.equals(operation.payload)) {
							return true;
						}
					} else if(operation.payload == null) {
						return true;
					}
				}
			}
		}
		return false;
	}

	@Override
	public final int hashCode() {
		// Combines opType, start and count with multiplier 31, leaving the payload out.
		return ((this.opType * 31 + this.positionStart) * 31) + this.itemCount;
	}

	@Override
	public final String toString() {
		StringBuilder stringBuilder = new StringBuilder();
		// The identity hash in hex tells apart distinct instances that hold equal values.
		stringBuilder.append(Integer.toHexString(System.identityHashCode(this)));
		stringBuilder.append("[");
		String name;
		switch(this.opType) {
			case 1: {
				name = "add";
				break;
			}
			case 2: {
				name = "rm";
				break;
			}
			case 4: {
				name = "up";
				break;
			}
			case 8: {
				name = "mv";
				break;
			}
			default: {
				name = "??";
			}
		}
		stringBuilder.append(name);
		stringBuilder.append(",s:");
		stringBuilder.append(this.positionStart);
		stringBuilder.append("c:");
		stringBuilder.append(this.itemCount);
		stringBuilder.append(",p:");
		stringBuilder.append(this.payload);
		stringBuilder.append("]");
		return stringBuilder.toString();
	}
}
