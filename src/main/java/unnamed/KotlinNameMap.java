/*
 * Answers the eight primitive names from a fixed table, then loads any other name as a class and
 * asks Kotlin's ClassReference for its qualified name.
 */
package unnamed;

import java.util.HashMap;

import kotlin.jvm.internal.ClassReference;

/** The Kotlin name of a Java class name, as Kotlin reflection reports it; null when there is none. */
public final class KotlinNameMap {
    private static final HashMap<String, String> PRIMITIVES = new HashMap<>();

    static {
        String[][] pairs = {{"boolean", "kotlin.Boolean"}, {"char", "kotlin.Char"}, {"byte", "kotlin.Byte"},
                {"short", "kotlin.Short"}, {"int", "kotlin.Int"}, {"float", "kotlin.Float"},
                {"long", "kotlin.Long"}, {"double", "kotlin.Double"}};
        for (String[] pair : pairs) {
            PRIMITIVES.put(pair[0], pair[1]);
        }
    }

    public static String lookup(String javaName) {
        String name = PRIMITIVES.get(javaName);
        if (name != null) {
            return name;
        }
        // Class.forName loads and initialises the named class, and an unknown name returns null
        // instead of throwing.
        try {
            return ClassReference.Companion.getClassQualifiedName(Class.forName(javaName));
        } catch (ClassNotFoundException e) {
            return null;
        }
    }
}
