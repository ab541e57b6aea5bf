package unnamed;

/**
 * Exception type carrying only a message, passed to its me1 superclass.
 */
public final class MessageException extends me1 {
	public MessageException(String str) {
		super(str);
	}

}
