package unnamed;

/** Asks for a name; the text is handed to the consumer as typed. */
public final class NameDialog extends ValueInputDialogFragment<String> {
    @Override
    public final Object parseValue(String str) {
        return str;
    }

    @Override
    public final String formatValue(Object obj) {
        return (String) obj;
    }
}
