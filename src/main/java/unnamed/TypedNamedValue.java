/*
 * Message holding a name and one typed value: oneofCase says which of long, boolean, double,
 * string or bytes sits in oneofValue, and each value setter replaces both fields. Getters return
 * the stored value only when its case matches, and a type default otherwise. handleMethod serves
 * the generated-message dispatch: the default instance, new instances and builders, a schema table
 * and a lazily created shared parser. getKindCase turns the stored case into a separate ordinal.
 */
package unnamed;

public final class TypedNamedValue extends GeneratedMessageBase {
	private static final TypedNamedValue defaultInstance;
	private static volatile MessageParser parser;
	static {
		TypedNamedValue defaultMessage = new TypedNamedValue();
		defaultInstance = defaultMessage;
		GeneratedMessageBase.registerDefault(TypedNamedValue.class, defaultMessage);
	}

	/**
	 * Bit 1 records that setName was called.
	 */
	private int bitField;
	/**
	 * 0 means no value is set, and 2 to 6 mark the value types; no setter uses case 1.
	 */
	private int oneofCase = 0;
	private Object oneofValue;
	private String name = "";

	public static TypedNamedValueBuilder newBuilder() {
		return (TypedNamedValueBuilder) defaultInstance.newBuilderInstance();
	}

	public final void setName(String value) {
		// getClass() throws on null, so a null name is refused before any field changes.
		value.getClass();
		bitField |= 1;
		name = value;
	}

	public final void setLongValue(long value) {
		oneofCase = 2;
		// The long is boxed here and unboxed again by getLongValue.
		oneofValue = value;
	}

	public final void setBooleanValue(boolean value) {
		oneofCase = 3;
		oneofValue = value;
	}

	public final void setDoubleValue(double value) {
		oneofCase = 4;
		oneofValue = value;
	}

	public final void setStringValue(String value) {
		value.getClass();
		oneofCase = 5;
		oneofValue = value;
	}

	public final void setBytesValue(ByteBlock value) {
		value.getClass();
		oneofCase = 6;
		oneofValue = value;
	}

	// Maps the stored oneof case number to the kind ordinal.
	public final int getKindCase() {
		int kind = this.oneofCase;
		// Cases 2 to 6 map to 1 to 5, so each ordinal is the case minus one; for example, case 5
		// (string) gives 4.
		if (kind != 0) {
			if (kind != 2) {
				if (kind != 3) {
					if (kind != 4) {
						if (kind != 5) {
							if (kind != 6) {
								return 0;
							} else {
								return 5;
							}
						} else {
							return 4;
						}
					} else {
						return 3;
					}
				} else {
					return 2;
				}
			} else {
				return 1;
			}
		} else {
			// An unset value, case 0, maps to 6, after the five value kinds; any other unknown
			// case gives 0.
			return 6;
		}
	}

	@Override
	public final Object handleMethod(int method) {
		int value = method - 1;
		Object result;
		if (value != 0) {
			if (value != 2) {
				if (value != 3) {
					if (value != 4) {
						if (value != 5) {
							if (value != 6) {
								// Method numbers with no branch, such as 2 or 8, raise a
								// NullPointerException.
								throw null;
							} else {
								// The volatile parser is read once without the lock, then checked
								// again under the class lock, so only one LazyParser is ever
								// stored.
								result = parser;
								if (result == null) {
									synchronized (TypedNamedValue.class) {
										result = parser;
										if (result == null) {
											result = new LazyParser(defaultInstance);
											parser = (MessageParser) result;
										}
									}
								}
								return (MessageParser) result;
							}
						} else {
							return defaultInstance;
						}
					} else {
						return new TypedNamedValueBuilder(defaultInstance);
					}
				} else {
					return new TypedNamedValue();
				}
			} else {
				// The schema table is built anew on every call.
				result = new Object[]{"", "", "", ""};
				return new MessageInfoTable(defaultInstance, "", (Object[]) result);
			}
		} else {
			return (byte) 1;
		}
	}

	public final String getName() {
		return name;
	}

	public final long getLongValue() {
		// Asking for a type other than the one set returns 0 rather than the stored value.
		if (oneofCase == 2) {
			return (Long) oneofValue;
		} else {
			return 0L;
		}
	}

	public final boolean getBooleanValue() {
		if (oneofCase == 3) {
			return (Boolean) oneofValue;
		} else {
			return false;
		}
	}

	public final double getDoubleValue() {
		if (oneofCase == 4) {
			return (Double) oneofValue;
		} else {
			return 0.0;
		}
	}

	public final String getStringValue() {
		if (oneofCase == 5) {
			return (String) oneofValue;
		} else {
			return "";
		}
	}

	public final ByteBlock getBytesValue() {
		if (oneofCase == 6) {
			return (ByteBlock) oneofValue;
		} else {
			// Unset or other-typed values read as ByteBlock.EMPTY.
			return ByteBlock.EMPTY;
		}
	}
}
