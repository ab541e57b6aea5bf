/*
 * Tokenizes CSS-like text held in a ByteCursor. skipWhitespaceAndComments moves past blanks and
 * comments, and readIdentifier collects a run of name characters. nextToken combines the two and
 * returns that run, or else a single punctuation character, or null at the end of the input. Two
 * precompiled patterns match a voice selector and a size value with its unit.
 */
package unnamed;

import java.util.regex.Pattern;

public final class CssScanner {
    public static final Pattern SIZE_PATTERN;
    public static final Pattern VOICE_PATTERN;
    public final StringBuilder buffer = new StringBuilder();
    public final ByteCursor reader = new ByteCursor();

    static {
        // Group 1 captures the quoted name inside [voice="..."]. The name may be empty but can
        // never contain a double quote.
        VOICE_PATTERN = Pattern.compile("\\[voice=\"([^\"]*)\"\\]");
        // Group 1 is the number and group 2 the unit, so "1.5em" gives 1.5 and em. ".5px" also
        // matches, but "5." and "12pt" do not.
        SIZE_PATTERN = Pattern.compile("^((?:[0-9]*\\.)?[0-9]+)(px|em|%)$");
    }

    // Skips whitespace and /* ... */ comments; an unterminated comment runs to the end of the input.
    public static void skipWhitespaceAndComments(ByteCursor cursor) {
        boolean skipping = true;
        while (cursor.bytesLeft() > 0 && skipping) {
            int position = cursor.position;
            byte[] data = cursor.data;
            char current = (char) data[position];
            if (current == '\t' || current == '\n' || current == '\f' || current == '\r' || current == ' ') {
                cursor.skipBytes(1);
                continue;
            }

            skipping = false;
            int limit = cursor.limit;
            if (position + 2 <= limit && data[position] == '/' && data[position + 1] == '*') {
                position += 2;
                while (position + 1 < limit) {
                    if ((char) data[position] == '*' && (char) data[position + 1] == '/') {
                        limit = position + 2;
                        position = limit;
                    } else {
                        position++;
                    }
                }
                cursor.skipBytes(limit - cursor.position);
                skipping = true;
            }
        }
    }

    public static String nextToken(ByteCursor byteCursor, StringBuilder stringBuilder2) {
        skipWhitespaceAndComments(byteCursor);
        if (byteCursor.bytesLeft() == 0) {
            return null;
        }

        String identifier = readIdentifier(byteCursor, stringBuilder2);
        if (!identifier.isEmpty()) {
            return identifier;
        }

        // No name character starts here, so exactly one byte is consumed and returned on its own:
        // for "{color" this gives "{".
        char single = (char) byteCursor.readUnsignedByte();
        return String.valueOf(single);
    }

    public static String readIdentifier(ByteCursor cursor, StringBuilder builder) {
        builder.setLength(0);
        int position = cursor.position;
        int limit = cursor.limit;
        boolean done = false;

        while (position < limit && !done) {
            char current = (char) cursor.data[position];
            // Accepts letters, digits and # - . _ only, so "#a1 b" yields "#a1" and moves 3 bytes.
            // If the first byte is not accepted, the result is empty and the cursor does not move.
            if (current >= 'A' && current <= 'Z' || current >= 'a' && current <= 'z' || current >= '0' && current <= '9' || current == '#' || current == '-' || current == '.' || current == '_') {
                builder.append(current);
                ++position;
            } else {
                done = true;
            }
        }

        cursor.skipBytes(position - cursor.position);
        return builder.toString();
    }
}
