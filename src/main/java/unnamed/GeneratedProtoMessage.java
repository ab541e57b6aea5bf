/*
 * Message type holding a config submessage, start and end times and unknown fields. The static
 * initializer creates one default instance and registers it for the class. The runtime drives the
 * type through dynamicMethod, which maps an operation kind to a constant, a message-info
 * descriptor, a new instance, a builder, the default instance or a shared parser created on first
 * use.
 */
package unnamed;

public final class GeneratedProtoMessage extends GeneratedMessage2 {
	private static final GeneratedProtoMessage DEFAULT_INSTANCE;
	private static volatile MessageParser2 PARSER;
	private int bitField0;
	private ProtoConfig config;
	private ByteString2 unknownFields;
	private long startTime;
	private long endTime;

	static {
		final GeneratedProtoMessage generatedProtoMessage = new GeneratedProtoMessage();
		DEFAULT_INSTANCE = generatedProtoMessage;
		GeneratedMessage2.registerDefaultInstance(GeneratedProtoMessage.class, generatedProtoMessage);
	}

	public GeneratedProtoMessage() {
		super();
		// Starts from the shared empty byte string rather than null, so getUnknownFields returns
		// an empty value on a fresh message.
		this.unknownFields = ByteString2.EMPTY;
	}

	public static GeneratedProtoMessage getDefaultInstance() {
		return GeneratedProtoMessage.DEFAULT_INSTANCE;
	}

	public ByteString2 getUnknownFields() {
		return this.unknownFields;
	}

	public long getEndTime() {
		return this.endTime;
	}

	@Override
	public Object dynamicMethod(final int n, final GeneratedMessage2 generatedMessage2) {
		switch (ProtoUtil.getMethodKind(n)) {
			case 0: {
				return Byte.valueOf((byte) 1);
			}
			case 2: {
				final Object[] arr = {"", "", "", "", ""};
				final GeneratedProtoMessage defaultInstance = GeneratedProtoMessage.DEFAULT_INSTANCE;
				return new RawMessageInfo(defaultInstance, "", arr);
			}
			case 3: {
				return new GeneratedProtoMessage();
			}
			case 4: {
				return new MessageBuilder6(GeneratedProtoMessage.DEFAULT_INSTANCE);
			}
			case 5: {
				return GeneratedProtoMessage.DEFAULT_INSTANCE;
			}
			case 6: {
				MessageParser2 parser;
				// Double-checked locking: PARSER is volatile, so the unlocked read sees a fully
				// built parser. The second check inside the lock stops two threads from each
				// creating one.
				if ((parser = GeneratedProtoMessage.PARSER) == null) {
					synchronized (GeneratedProtoMessage.class) {
						if ((parser = GeneratedProtoMessage.PARSER) == null) {
							parser = (GeneratedProtoMessage.PARSER = new LazyMessageParser(GeneratedProtoMessage.DEFAULT_INSTANCE));
						}
					}
				}
				return parser;
			}
			default: {
				// Any kind not listed throws a NullPointerException.
				throw null;
			}
		}
	}

	public ProtoConfig getConfig() {
		final ProtoConfig config = this.config;
		// An unset config yields ProtoConfig's default instance instead of null.
		if (config == null) {
			return ProtoConfig.getDefaultInstance();
		}
		return config;
	}
}
