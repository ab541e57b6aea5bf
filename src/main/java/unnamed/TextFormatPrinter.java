/*
 * Prints message objects as indented text by reflection. appendMessage scans a message class's
 * declared methods for setters, has-methods and no-argument getters, then walks the getters in
 * name order and passes each field to appendField. appendField expands lists and maps, turns the
 * camel-case name into snake case and formats strings, bytes, nested messages and map entries,
 * recursing two columns deeper for each nested block. appendIndent writes the leading spaces from
 * a shared buffer.
 */
package unnamed;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

public abstract class TextFormatPrinter {
    /**
     * Eighty spaces that appendIndent copies from in chunks.
     */
    public static final char[] INDENT;

    static {
        char[] chars = new char[80];
        INDENT = chars;
        Arrays.fill(chars, ' ');
    }

    /**
     * i is the indent column and str the field name in camel case.
     */
    public static void appendField(StringBuilder sb, int i, String str, Object obj) {
        // Each list element prints as a repeated field under the same name; an empty list prints
        // nothing.
        if (obj instanceof List) {
            Iterator it = ((List) obj).iterator();
            while (it.hasNext()) {
                appendField(sb, i, str, it.next());
            }
            return;
        }
        if (obj instanceof Map) {
            Iterator it2 = ((Map) obj).entrySet().iterator();
            while (it2.hasNext()) {
                // Each map entry becomes its own block holding a key and a value field.
                appendField(sb, i, str, (Map.Entry) it2.next());
            }
            return;
        }
        sb.append('\n');
        appendIndent(i, sb);
        // Camel case becomes snake case: "fooBar" gives "foo_bar" and "URLValue" gives
        // "u_r_l_value".
        if (!str.isEmpty()) {
            StringBuilder sb2 = new StringBuilder();
            sb2.append(Character.toLowerCase(str.charAt(0)));
            for (int i2 = 1; i2 < str.length(); i2++) {
                char ch = str.charAt(i2);
                if (Character.isUpperCase(ch)) {
                    sb2.append("_");
                }
                sb2.append(Character.toLowerCase(ch));
            }
            str = sb2.toString();
        }
        sb.append(str);
        // Strings are encoded as UTF-8 and escaped the same way as byte fields.
        if (obj instanceof String) {
            sb.append(": \"");
            String str2 = (String) obj;
            ByteSequence empty = ByteSequence.EMPTY;
            sb.append(TextEscaper.escapeBytes(new ByteSequence(str2.getBytes(InternalCharsets.UTF_8))));
            sb.append('\"');
            return;
        }
        if (obj instanceof ByteSequence) {
            sb.append(": \"");
            sb.append(TextEscaper.escapeBytes((ByteSequence) obj));
            sb.append('\"');
            return;
        }
        // Nested messages open a brace, print their fields two columns deeper and close at the
        // original column.
        if (obj instanceof ProtoMessage) {
            sb.append(" {");
            appendMessage((ProtoMessage) obj, sb, i + 2);
            sb.append("\n");
            appendIndent(i, sb);
            sb.append("}");
            return;
        }
        if (obj instanceof Map.Entry) {
            int i3 = i + 2;
            sb.append(" {");
            Map.Entry entry = (Map.Entry) obj;
            appendField(sb, i3, "key", entry.getKey());
            appendField(sb, i3, "value", entry.getValue());
            sb.append("\n");
            appendIndent(i, sb);
            sb.append("}");
            return;
        }
        // Any other value prints through its string form, as in "count: 5".
        sb.append(": ");
        sb.append(obj);
    }

    public static void appendIndent(int i, StringBuilder sb) {
        // Longer indents are written in chunks of at most 80: an indent of 170 appends 80, 80,
        // then 10 spaces.
        while (i > 0) {
            char[] indent = INDENT;
            int length = indent.length;
            if (i <= length) {
                length = i;
            }
            sb.append(indent, 0, length);
            i -= length;
        }
    }

    public static void appendMessage(ProtoMessage message, StringBuilder sb, int i) {
        HashSet hashSet = new HashSet();
        HashMap map = new HashMap();
        TreeMap treeMap = new TreeMap();
        // getDeclaredMethods covers only this class, not inherited methods.
        for (Method method : message.getClass().getDeclaredMethods()) {
            // Static methods and names shorter than three characters are skipped; setters are
            // recorded at any visibility or arity, has- and get-methods only when public with no
            // parameters.
            if (!Modifier.isStatic(method.getModifiers()) && method.getName().length() >= 3) {
                if (method.getName().startsWith("set")) {
                    hashSet.add(method.getName());
                } else if (Modifier.isPublic(method.getModifiers()) && method.getParameterTypes().length == 0) {
                    if (method.getName().startsWith("has")) {
                        map.put(method.getName(), method);
                    } else if (method.getName().startsWith("get")) {
                        treeMap.put(method.getName(), method);
                    }
                }
            }
        }
        // The TreeMap yields getters in alphabetical order, which sets the printed field order.
        for (Map.Entry entry : (Set<Map.Entry>) treeMap.entrySet()) {
            String name = ((String) entry.getKey()).substring(3);
            // getFooList returning List prints as repeated "foo"; OrBuilderList getters and a bare
            // "List" name are excluded.
            if (name.endsWith("List") && !name.endsWith("OrBuilderList") && !name.equals("List")) {
                Method listGetter = (Method) entry.getValue();
                if (listGetter != null && listGetter.getReturnType().equals(List.class)) {
                    appendField(sb, i, name.substring(0, name.length() - 4), ProtoMessage.invoke(listGetter, message));
                    continue;
                }
            }
            // getFooMap returning Map prints as "foo" entries only when public and not deprecated.
            if (name.endsWith("Map") && !name.equals("Map")) {
                Method mapGetter = (Method) entry.getValue();
                if (mapGetter != null && mapGetter.getReturnType().equals(Map.class)
                        && !mapGetter.isAnnotationPresent(Deprecated.class) && Modifier.isPublic(mapGetter.getModifiers())) {
                    appendField(sb, i, name.substring(0, name.length() - 3), ProtoMessage.invoke(mapGetter, message));
                    continue;
                }
            }
            // Only getters with a matching setter count as fields; getFooBytes is skipped when
            // getFoo exists, so a string field isn't printed twice.
            if (hashSet.contains("set".concat(name))
                    && (!name.endsWith("Bytes") || !treeMap.containsKey("get".concat(name.substring(0, name.length() - 5))))) {
                Method getter = (Method) entry.getValue();
                // When a has-method exists, it alone decides whether the field is printed.
                Method hasMethod = (Method) map.get("has".concat(name));
                if (getter != null) {
                    Object value = ProtoMessage.invoke(getter, message);
                    // Without a has-method, a field is only printed when it differs from its default value
                    boolean isDefault = hasMethod == null ? value instanceof Boolean ? !((Boolean) value).booleanValue() : value instanceof Integer ? ((Integer) value).intValue() == 0 : value instanceof Float ? Float.floatToRawIntBits(((Float) value).floatValue()) == 0 : value instanceof Double ? Double.doubleToRawLongBits(((Double) value).doubleValue()) == 0 : value instanceof String ? value.equals("") : value instanceof ByteSequence ? value.equals(ByteSequence.EMPTY) : value instanceof SizedMessage ? value == (ProtoMessage) ((ProtoMessage) (SizedMessage) value).runOperation(6) : value instanceof Enum ? ((Enum) value).ordinal() == 0 : false : !((Boolean) ProtoMessage.invoke(hasMethod, message)).booleanValue();
                    // Raw bits are compared, so without a has-method 0.0f is skipped but -0.0f is
                    // printed.
                    if (!isDefault) {
                        appendField(sb, i, name, value);
                    }
                }
            }
        }
    }
}
