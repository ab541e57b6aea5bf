/*
 * Message type with no fields that registers its one default instance when the class loads and
 * answers the generated-message dispatch: method 1 returns 1, 3 an info object with an empty
 * schema, 4 a new instance, 5 a builder and 6 the default.
 */
package unnamed;

public final class DefaultMessage extends GeneratedMessage {
	private static final DefaultMessage defaultInstance;
	static {
		DefaultMessage defaultMessage = new DefaultMessage();
		defaultInstance = defaultMessage;
		GeneratedMessage.registerDefault(DefaultMessage.class, defaultMessage);
	}

	@Override
	public final Object handleMethod(int method) {
		int index = method - 1;
		if (index != 0) {
			if (index != 2) {
				int unusedShift = 3 >> 3;
				if (index != 3) {
					if (index != 4) {
						if (index != 5) {
							// Any other method number, such as 2 or 7, reaches here, and throw
							// null raises a NullPointerException.
							throw null;
						} else {
							return defaultInstance;
						}
					} else {
						return new DefaultMessageBuilder(defaultInstance);
					}
				} else {
					return new DefaultMessage();
				}
			} else {
				DefaultMessage instance = defaultInstance;
				return new ProtoMessageInfo(instance, "", null);
			}
		} else {
			return (byte) 1;
		}
	}
}
