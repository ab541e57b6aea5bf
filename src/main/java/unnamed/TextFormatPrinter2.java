/*
 * Renders a message as indented text by reflection over its declared methods. appendMessage picks
 * the fields to print, in getter-name order, and passes each value to appendField. appendField
 * writes one name-and-value line per value, expands lists, maps and map entries, and recurses back
 * into appendMessage for nested messages. Indentation grows by two spaces per nesting level and is
 * copied from a shared 80-space buffer.
 */
package unnamed;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

public abstract class TextFormatPrinter2 {
    /**
     * Only read after static initialization; appendIndent copies spans from it.
     */
    public static final char[] INDENT_BUFFER = new char[80];

    static {
        Arrays.fill(INDENT_BUFFER, ' ');
    }

    /**
     * Every list element and map entry is written as its own line under the same field name and at
     * the same indent.
     */
    public static void appendField(StringBuilder sb, int i, String str, Object obj) {
        if (obj instanceof List) {
            for (Object obj2 : (List) obj) {
                appendField(sb, i, str, obj2);
            }
        } else if (obj instanceof Map) {
            for (Map.Entry entry : (Set<Map.Entry>) ((Map) obj).entrySet()) {
                appendField(sb, i, str, entry);
            }
        } else {
            sb.append('\n');
            appendIndent(i, sb);
            // Field names go from camelCase to snake_case: "fooBar" becomes "foo_bar" and "URL"
            // becomes "u_r_l"; the first character is only lowercased.
            if (!str.isEmpty()) {
                StringBuilder sb2 = new StringBuilder();
                sb2.append(Character.toLowerCase(str.charAt(0)));
                for (int i2 = 1; i2 < str.length(); i2++) {
                    char charAt = str.charAt(i2);
                    if (Character.isUpperCase(charAt)) {
                        sb2.append("_");
                    }
                    sb2.append(Character.toLowerCase(charAt));
                }
                str = sb2.toString();
            }
            sb.append(str);
            int i3 = 0 << 1;
            if (obj instanceof String) {
                sb.append(": \"");
                String str2 = (String) obj;
                int i4 = 0;
                boolean printable = true;
                // One pass flags backslash (1), double quote (2) and single quote (4); any
                // character outside space to tilde stops the scan and switches the text to byte
                // escaping.
                for (int i5 = 0; i5 < str2.length(); i5++) {
                    char charAt2 = str2.charAt(i5);
                    if (charAt2 < ' ' || charAt2 > '~') {
                        printable = false;
                        break;
                    } else if (charAt2 == '\"') {
                        i4 |= 2;
                    } else if (charAt2 == '\'') {
                        i4 |= 4;
                    } else if (charAt2 == '\\') {
                        i4 |= 1;
                    }
                }
                if (!printable) {
                    // Text with non-printable characters is written as escaped UTF-8 bytes.
                    str2 = HexUtil.escapeBytes(str2.getBytes(StandardCharsets.UTF_8));
                } else {
                    // Backslashes are escaped first so the backslashes added before quotes are not
                    // doubled; for example, a"b is written as a\"b.
                    if ((i4 & 1) != 0) {
                        str2 = str2.replace("\\", "\\\\");
                    }
                    if ((i4 & 4) != 0) {
                        str2 = str2.replace("'", "\\'");
                    }
                    if ((i4 & 2) != 0) {
                        str2 = str2.replace("\"", "\\\"");
                    }
                }
                sb.append(str2);
                sb.append('\"');
            } else if (obj instanceof ByteSequence) {
                sb.append(": \"");
                ByteSequence bytes = (ByteSequence) obj;
                int e = bytes.size();
                byte[] data;
                // An empty sequence uses the shared empty array instead of allocating one.
                if (e == 0) {
                    data = HashUtils.EMPTY_BYTES;
                } else {
                    data = new byte[e];
                    bytes.copyTo(e, data);
                }
                sb.append(HexUtil.escapeBytes(data));
                sb.append('\"');
            } else if (obj instanceof ProtoMessage) {
                // A nested message opens a brace, prints its fields two spaces deeper and closes
                // at the original indent.
                sb.append(" {");
                appendMessage((ProtoMessage) obj, sb, i + 2);
                sb.append("\n");
                appendIndent(i, sb);
                sb.append("}");
            } else if (obj instanceof Map.Entry) {
                // A map entry prints as a block with key and value fields two spaces deeper.
                int i6 = i + 2;
                sb.append(" {");
                Map.Entry entry2 = (Map.Entry) obj;
                appendField(sb, i6, "key", entry2.getKey());
                appendField(sb, i6, "value", entry2.getValue());
                sb.append("\n");
                appendIndent(i, sb);
                sb.append("}");
            } else {
                // Any other value is written in its string form after a colon, without quotes.
                sb.append(": ");
                sb.append(obj);
            }
        }
    }

    public static void appendIndent(int i, StringBuilder sb) {
        // Appends i spaces in chunks of at most 80, so 170 gives 80, 80 and 10; zero or a negative
        // count appends nothing.
        while (i > 0) {
            int min = Math.min(80, i);
            sb.append(INDENT_BUFFER, 0, min);
            i -= min;
        }
    }

    public static void appendMessage(ProtoMessage message, StringBuilder sb, int i) {
        // hashSet collects setter names, hashMap2 public no-arg has methods and treeMap public
        // no-arg get methods, and the TreeMap orders the output by getter name. Static methods and
        // names shorter than three characters are skipped.
        HashSet hashSet = new HashSet();
        HashMap hashMap2 = new HashMap();
        TreeMap treeMap = new TreeMap();
        Method[] declaredMethods = message.getClass().getDeclaredMethods();
        for (Method method : declaredMethods) {
            if (!(Modifier.isStatic(method.getModifiers()) || method.getName().length() < 3)) {
                if (method.getName().startsWith("set")) {
                    hashSet.add(method.getName());
                } else if (Modifier.isPublic(method.getModifiers()) && method.getParameterTypes().length == 0) {
                    if (method.getName().startsWith("has")) {
                        hashMap2.put(method.getName(), method);
                    } else if (method.getName().startsWith("get")) {
                        treeMap.put(method.getName(), method);
                    }
                }
            }
        }
        for (Map.Entry entry : (Set<Map.Entry>) treeMap.entrySet()) {
            String str = (String) entry.getKey();
            String substring = str.substring(3);
            boolean z = true;
            // A getter ending in List (but not OrBuilderList, and not plain getList) that returns
            // java.util.List prints as a repeated field without the suffix, so getTagsList prints
            // as tags; any other return type falls through to the setter check.
            if (substring.endsWith("List") && !substring.endsWith("OrBuilderList") && !substring.equals("List")) {
                Method method2 = (Method) entry.getValue();
                if (method2 != null && method2.getReturnType().equals(List.class)) {
                    appendField(sb, i, substring.substring(0, substring.length() - 4), ProtoMessage.invokeReflectively(method2, message));
                    continue;
                }
            } else if (substring.endsWith("Map") && !substring.equals("Map")) {
                Method method3 = (Method) entry.getValue();
                if (!(method3 == null || !method3.getReturnType().equals(Map.class) || method3.isAnnotationPresent(Deprecated.class) || !Modifier.isPublic(method3.getModifiers()))) {
                    appendField(sb, i, substring.substring(0, substring.length() - 3), ProtoMessage.invokeReflectively(method3, message));
                    continue;
                }
            }
            // Other getters print only when a matching setter exists, and getXBytes is skipped
            // when getX also exists, so only the plain accessor of such a pair is printed.
            if (hashSet.contains("set".concat(substring))) {
                if (!(substring.endsWith("Bytes") && treeMap.containsKey("get".concat(substring.substring(0, substring.length() - 5))))) {
                    Method method4 = (Method) entry.getValue();
                    Method method5 = (Method) hashMap2.get("has".concat(substring));
                    if (method4 != null) {
                        Object o = ProtoMessage.invokeReflectively(method4, message);
                        // Without a "has" method a field counts as set when it differs from its default.
                        if (method5 == null) {
                            if (o instanceof Boolean) {
                                if (!((Boolean) o).booleanValue()) {
                                    z = false;
                                }
                            } else if (o instanceof Integer) {
                                if (((Integer) o).intValue() == 0) {
                                    z = false;
                                }
                            } else if (o instanceof Float) {
                                // Raw bits are compared, so only +0.0 counts as unset; -0.0 has
                                // nonzero raw bits and is printed.
                                if (Float.floatToRawIntBits(((Float) o).floatValue()) == 0) {
                                    z = false;
                                }
                            } else if (o instanceof Double) {
                                if (Double.doubleToRawLongBits(((Double) o).doubleValue()) == 0) {
                                    z = false;
                                }
                            } else if (o instanceof String) {
                                z = !o.equals("");
                            } else if (o instanceof ByteSequence) {
                                z = !o.equals(ByteSequence.EMPTY);
                            } else if (o instanceof ProtoMessageLite) {
                                // A submessage is unset only when it is the very object
                                // invokeMethod(6) returns; an equal but distinct instance still
                                // prints.
                                z = o != ((ProtoMessage) ((ProtoMessage) (ProtoMessageLite) o).invokeMethod(6));
                            } else if (o instanceof Enum) {
                                // An enum counts as set when its ordinal is not 0; value types not
                                // listed here always count as set.
                                z = ((Enum) o).ordinal() != 0;
                            }
                        } else if (!((Boolean) ProtoMessage.invokeReflectively(method5, message)).booleanValue()) {
                            z = false;
                        }
                        if (z) {
                            appendField(sb, i, substring, o);
                        }
                    }
                }
            }
        }
        UnknownFieldData unknownFields = message.unknownFields;
        if (unknownFields != null) {
            for (int i2 = 0; i2 < unknownFields.count; i2++) {
                // Unknown fields are named by their tag shifted right by 3, so tag 10 prints as
                // field 1.
                appendField(sb, i, String.valueOf(unknownFields.tags[i2] >>> 3), unknownFields.values[i2]);
            }
        }
    }
}
