/*
 * Checked exception whose message is the text, a space, then the detail.
 */
package unnamed;

public final class FormattedException extends Exception {
    public FormattedException(String message, Detail detail) {
        super(message + " " + detail);
    }
}
