/*
 * Immutable text layout settings that hold a newline sequence, an indent string and a compact
 * flag, checked once in the constructor.
 */
package unnamed;

public final class Formatting {
    public static final Formatting DEFAULT = new Formatting("", "", false);
    public final String newline;
    public final String indent;
    public final boolean compact;

    static {
        new Formatting("\n", "  ", true);
    }

    public Formatting(String newline, String indent, boolean compact) {
        // Newline is checked before indent, and a failure is reported through ApiCompatHelper.
        // throw null then ends the branch, so no field is assigned for rejected input.
        if (!newline.matches("")) {
            ApiCompatHelper.throwIllegalArgument("Only combinations of \\n and \\r are allowed in newline.");
            throw null;
        } else if (indent.matches("")) {
            this.newline = newline;
            this.indent = indent;
            this.compact = compact;
        } else {
            ApiCompatHelper.throwIllegalArgument("Only combinations of spaces and tabs are allowed in indent.");
            throw null;
        }
    }
}
