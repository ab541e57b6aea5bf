/*
 * Groups several unrelated helpers in one class: protocol-buffer unknown-field parsing, a
 * preferences serializer between a Writer map and PreferenceMapProto, JavaScript calls into a
 * WebView, an executor provider and response converters. The field kind is fixed for each shared
 * MODE_n constant and selects the branch taken by provideExecutor and convert; the serializer,
 * WebView and logging methods do not read it. readPreferences and writePreferences handle the same
 * eight value types, so a type added to one needs a matching branch in the other. callOmidBridge
 * builds a script string and hands it to evaluateScript on the WebView's handler thread.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.webkit.WebView;

import java.io.FileInputStream;
import java.io.IOException;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Executor;
import java.util.logging.Logger;

public final class Dispatcher implements DataSerializer, ComponentFactory, Converter, ValueTransformer {
    public static final Dispatcher MODE_0;
    public static final Dispatcher MODE_1;
    public static final Dispatcher MODE_10;
    public static final Dispatcher MODE_11;
    public static final Dispatcher MODE_12;
    public static final Dispatcher MODE_13;
    public static final Dispatcher MODE_14;
    public static final Dispatcher MODE_16;
    public static final Dispatcher MODE_17;
    public static final Dispatcher MODE_18;
    public static final Dispatcher MODE_19;
    public static final Dispatcher MODE_2;
    public static final Dispatcher MODE_20;
    public static final Dispatcher MODE_21;
    public static final Dispatcher MODE_22;
    public static final Dispatcher MODE_23;
    public static final Dispatcher MODE_24;
    public static final Dispatcher MODE_25;
    public static final Dispatcher MODE_26;
    public static final Dispatcher MODE_27;
    public static final Dispatcher MODE_28;
    public static final Dispatcher MODE_3;
    public static final Dispatcher MODE_4;
    public static final Dispatcher MODE_5;
    public static final Dispatcher MODE_6;
    public static final Dispatcher MODE_7;
    public static final Dispatcher MODE_8;
    public static final Dispatcher MODE_9;
    /**
     * Selects the branch in provideExecutor and convert; each MODE_n constant carries kind n, and
     * no constant is created for 15.
     */
    public final int kind;

    static {
        // Built once when the class loads, one instance for each kind from 0 to 28 except 15.
        MODE_0 = new Dispatcher(0);
        MODE_1 = new Dispatcher(1);
        MODE_2 = new Dispatcher(2);
        MODE_3 = new Dispatcher(3);
        MODE_4 = new Dispatcher(4);
        MODE_5 = new Dispatcher(5);
        MODE_6 = new Dispatcher(6);
        MODE_7 = new Dispatcher(7);
        MODE_8 = new Dispatcher(8);
        MODE_9 = new Dispatcher(9);
        MODE_10 = new Dispatcher(10);
        MODE_11 = new Dispatcher(11);
        MODE_12 = new Dispatcher(12);
        MODE_13 = new Dispatcher(13);
        MODE_14 = new Dispatcher(14);
        MODE_16 = new Dispatcher(16);
        MODE_17 = new Dispatcher(17);
        MODE_18 = new Dispatcher(18);
        MODE_19 = new Dispatcher(19);
        MODE_20 = new Dispatcher(20);
        MODE_21 = new Dispatcher(21);
        MODE_22 = new Dispatcher(22);
        MODE_23 = new Dispatcher(23);
        MODE_24 = new Dispatcher(24);
        MODE_25 = new Dispatcher(25);
        MODE_26 = new Dispatcher(26);
        MODE_27 = new Dispatcher(27);
        MODE_28 = new Dispatcher(28);
    }

    public Dispatcher(final int n) {
        super();
        this.kind = n;
    }

    /**
     * Returns the unknown-field store of a GeneratedMessageBase and creates it on first use; o
     * must be such a message or the cast throws ClassCastException. Writing into the shared
     * DEFAULT_INSTANCE would change it for every message that still points at it.
     */
    public static UnknownFieldStore unknownFieldsOf(final Object o) {
        final GeneratedMessageBase generatedMessageBase = (GeneratedMessageBase) o;
        UnknownFieldStore unknownFields = generatedMessageBase.unknownFields;
        // Replace the shared empty instance with a fresh one owned by this message.
        if (unknownFields == UnknownFieldStore.DEFAULT_INSTANCE) {
            unknownFields = UnknownFieldStore.newInstance();
            generatedMessageBase.unknownFields = unknownFields;
        }
        return unknownFields;
    }

    /**
     * A null view or a null or empty script does nothing. Any exception other than the
     * IllegalStateException handled by the fallback is caught and dropped, so callers get no error
     * signal.
     */
    public static final void evaluateScript(WebView webView, String value) {
        // Check that the target WebView and the script are valid.
        if (webView != null && !TextUtils.isEmpty(value)) {
            try {
                try {
                    webView.evaluateJavascript(value, null);
                }
                catch (IllegalStateException ex) {
                    // Fall back to loading the script as a javascript: URL.
                    final StringBuilder sb = new StringBuilder(String.valueOf(value).length() + 12);
                    // The prefix is 12 characters long, which is why the builder is sized at the
                    // script length plus 12.
                    sb.append("javascript: ");
                    sb.append(value);
                    webView.loadUrl(sb.toString());
                }
            }
            catch (Exception ex) {
                ex.getMessage();
            }
        }
    }

    /**
     * Reads one field whose tag is already in reader.tag and stores its value in the
     * UnknownFieldStore o under the same field number and wire type. Returns true to keep reading,
     * and false at an end-group tag or when a group fails. The parameter i is the current group
     * nesting depth, 0 at the top level.
     */
    public static boolean parseUnknownField(int i, final FieldReader reader, final Object o) throws IOException {
        final CodedInput x = (CodedInput) reader.input;
        final int n = reader.tag;
        // Splits the tag into field number and wire type: tag 58 gives field 7 and wire type 2.
        final int n2 = n >>> 3;
        final int n3 = n & 0x7;
        switch (n3) {
            // fixed32
            case 5:
                reader.requireWireType(5);
                final int c = x.readFixed32();
                ((UnknownFieldStore)o).storeField(n2 << 3 | 0x5, Integer.valueOf(c));
                return true;
            // An end-group tag closes the current group by returning false; at depth 0 no group is
            // open, so a protocol error is reported first.
            case 4: {
                if (i == 0) {
                    ErrorLogger.protocolError("Protocol message end-group tag did not match expected tag.");
                    return false;
                }
                return false;
            }
            case 3: {
                // A start group collects its nested fields in a fresh store. The matching end tag
                // keeps the field number with wire type 4: field 7 starts with tag 59 and must end
                // with tag 60.
                final UnknownFieldStore a = UnknownFieldStore.newInstance();
                final int n4 = n2 << 3 | 0x4;
                ++i;
                // Depth 100 stops the recursion with a nesting error instead of descending
                // further.
                if (i < 100) {
                    int v0;
                    do {
                        // Integer.MAX_VALUE from nextFieldNumber ends the loop as end of input;
                        // otherwise the loop ends when the recursive call returns false at an end
                        // tag.
                        v0 = reader.nextFieldNumber();
                        if (v0 == Integer.MAX_VALUE) {
                            break;
                        }
                    } while (parseUnknownField(i, reader, a));
                    // Whichever way the loop stopped, reader.tag must equal the expected end tag
                    // exactly.
                    if (n4 != reader.tag) {
                        ErrorLogger.protocolError("Protocol message end-group tag did not match expected tag.");
                        return false;
                    }
                    // The finished nested store is marked immutable before it is stored as the
                    // group's value.
                    if (a.isMutable) {
                        a.isMutable = false;
                    }
                    ((UnknownFieldStore)o).storeField(n2 << 3 | 0x3, a);
                    return true;
                }
                ErrorLogger.protocolError("Protocol message had too many levels of nesting.  May be malicious.  Use setRecursionLimit() to increase the recursion depth limit.");
                return false;
            }
            case 2: {
                final MessageBytes z0 = reader.readBytes();
                ((UnknownFieldStore)o).storeField(n2 << 3 | 0x2, z0);
                return true;
            }
            case 1: {
                reader.requireWireType(1);
                final long b = x.readFixed64();
                ((UnknownFieldStore)o).storeField(n2 << 3 | 0x1, b);
                return true;
            }
            case 0: {
                reader.requireWireType(0);
                final long z = x.readInt64();
                ((UnknownFieldStore)o).storeField(n2 << 3 | 0x0, z);
                return true;
            }
            // Wire types 6 and 7 are not defined by the protobuf encoding and go to the
            // checked-exception path.
            default:
                TransportComponentProvider.throwCheckedException();
                return false;
        }
    }

    @Override
    public Object createPreferences() {
        return new Writer(true);
    }

    /**
     * Parses a PreferenceMapProto from the stream and rebuilds each entry as a typed value under a
     * TextValue key. Unparseable bytes become DataCorruptionException, and any throwable leaves
     * through rethrow unchecked, so the method declares none.
     */
    @Override
    public Object readPreferences(final FileInputStream fileInputStream) {
        try {
            PreferenceMapProto t;
            try {
                // Lets the checked parse exception be caught although parseFrom does not declare it.
                if (false) {
                    throw (ProtoParseException) null;
                }
                t = PreferenceMapProto.parseFrom(fileInputStream);
            }
            catch (final ProtoParseException cause) {
                throw new DataCorruptionException("Unable to parse preferences proto.", cause);
            }
            final PreferencePair[] array = new PreferencePair[0];
            final Writer writer = new Writer(false);
            final PreferencePair[] copy = Arrays.copyOf(array, 0);
            writer.checkMutable();
            if (copy.length > 0) {
                final PreferencePair pair = copy[0];
                throw null;
            }
            // Here we convert proto format into a preferences map representation.
            final Map map = t.getPreferences();
            map.getClass();
            for (final Map.Entry entry : (Set<Map.Entry>) map.entrySet()) {
                final String s = (String) entry.getKey();
                final PreferenceValue preferenceValue = (PreferenceValue) entry.getValue();
                s.getClass();
                preferenceValue.getClass();
                // Value case 0 means no value is set and maps to -1; any other case goes through
                // ProtoUtil.ordinalOf and ValueCaseMappings.CASE_INDEX to branch numbers 1 to 9.
                final int valueCase = preferenceValue.getValueCaseNumber();
                // Get the proper preference type to be used.
                switch (valueCase == 0 ? -1 : ValueCaseMappings.CASE_INDEX[ProtoUtil.ordinalOf(valueCase)]) {
                    case -1: {
                        throw new DataCorruptionException("Value case is null.", null);
                    }
                    case 1: {
                        writer.put(new TextValue(s), preferenceValue.getBoolean());
                        break;
                    }
                    case 2: {
                        writer.put(new TextValue(s), preferenceValue.getFloat());
                        break;
                    }
                    case 3: {
                        writer.put(new TextValue(s), preferenceValue.getDouble());
                        break;
                    }
                    case 4: {
                        writer.put(new TextValue(s), preferenceValue.getInteger());
                        break;
                    }
                    case 5: {
                        writer.put(new TextValue(s), preferenceValue.getLong());
                        break;
                    }
                    case 6: {
                        final TextValue textValue = new TextValue(s);
                        final String a = preferenceValue.getString();
                        a.getClass();
                        writer.put(textValue, a);
                        break;
                    }
                    case 7: {
                        final TextValue textValue2 = new TextValue(s);
                        final ProtoList n2 = preferenceValue.getStringSet().getStrings();
                        n2.getClass();
                        writer.put(textValue2, CollectionUtils.toSet(n2));
                        break;
                    }
                    case 8: {
                        final TextValue textValue3 = new TextValue(s);
                        final PreferenceBytes u = preferenceValue.getBytes();
                        final int size = u.size();
                        final byte[] a2;
                        // An empty byte string reuses the shared EMPTY_BYTES array; otherwise the
                        // bytes are copied into a new array of the same size.
                        if (size == 0) {
                            a2 = DefaultCharset.EMPTY_BYTES;
                        } else {
                            a2 = new byte[size];
                            u.copyTo(size, a2);
                        }
                        a2.getClass();
                        writer.put(textValue3, a2);
                        break;
                    }
                    case 9: {
                        throw new DataCorruptionException("Value not set.", null);
                    }
                    default: {
                        throw new NoBranchMatchedException(6, (byte) 0);
                    }
                }
            }
            // The returned Writer wraps a LinkedHashMap copy of the collected entries, separate
            // from the temporary writer's map.
            final Map entries = writer.asMap();
            final LinkedHashMap copyOfEntries = new LinkedHashMap(entries);
            return new Writer(copyOfEntries, true);
        }
        catch (final Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * Turns every entry of the Writer map into a PreferenceValue, chosen by the value's runtime
     * class, and writes the whole map as one PreferenceMapProto to output. The branches mirror
     * readPreferences: Boolean, Float, Double, Integer, Long, String, Set and byte[].
     */
    @Override
    public void writePreferences(final Object o, final OutputSink output) throws IOException {
        final Map a = ((Writer)o).asMap();
        final MessageBuilder builder = PreferenceMapProto.newBuilder();

        for (final Map.Entry entry : (Set<Map.Entry>) a.entrySet()) {
            final String value = ((TextValue) entry.getKey()).value;
            final Object value2 = entry.getValue();
            final PreferenceValue protoValue;
            if (value2 instanceof Boolean) {
                final MessageBuilder mutDef2 = PreferenceValue.newBuilder();
                mutDef2.ensureMutable();
                PreferenceValue.setBoolean((PreferenceValue)mutDef2.instance, (boolean)value2);
                protoValue = (PreferenceValue)mutDef2.buildChecked();
            }
            else if (value2 instanceof Float) {
                final MessageBuilder mutDef3 = PreferenceValue.newBuilder();
                mutDef3.ensureMutable();
                PreferenceValue.setFloat((PreferenceValue)mutDef3.instance, ((Number)value2).floatValue());
                protoValue = (PreferenceValue)mutDef3.buildChecked();
            }
            else if (value2 instanceof Double) {
                final MessageBuilder mutDef4 = PreferenceValue.newBuilder();
                mutDef4.ensureMutable();
                PreferenceValue.setDouble((PreferenceValue)mutDef4.instance, ((Number)value2).doubleValue());
                protoValue = (PreferenceValue)mutDef4.buildChecked();
            }
            else if (value2 instanceof Integer) {
                final MessageBuilder mutDef5 = PreferenceValue.newBuilder();
                mutDef5.ensureMutable();
                PreferenceValue.setInteger((PreferenceValue)mutDef5.instance, ((Number)value2).intValue());
                protoValue = (PreferenceValue)mutDef5.buildChecked();
            }
            else if (value2 instanceof Long) {
                final MessageBuilder mutDef6 = PreferenceValue.newBuilder();
                mutDef6.ensureMutable();
                PreferenceValue.setLong((PreferenceValue)mutDef6.instance, ((Number)value2).longValue());
                protoValue = (PreferenceValue)mutDef6.buildChecked();
            }
            else if (value2 instanceof String) {
                final MessageBuilder mutDef7 = PreferenceValue.newBuilder();
                mutDef7.ensureMutable();
                PreferenceValue.setString((PreferenceValue)mutDef7.instance, (String)value2);
                protoValue = (PreferenceValue)mutDef7.buildChecked();
            }
            else if (value2 instanceof Set) {
                // A Set is stored as a StringSetProto through addAllStrings, so its elements are
                // taken as strings.
                final MessageBuilder mutDef8 = PreferenceValue.newBuilder();
                final MessageBuilder mutDef9 = StringSetProto.newBuilder();
                final Set set = (Set)value2;
                mutDef9.ensureMutable();
                StringSetProto.addAllStrings((StringSetProto)mutDef9.instance, set);
                mutDef8.ensureMutable();
                PreferenceValue.setStringSet((PreferenceValue)mutDef8.instance, (StringSetProto)mutDef9.buildChecked());
                protoValue = (PreferenceValue)mutDef8.buildChecked();
            }
            else {
                // Any other value type goes to throwIllegalState; if that call returns, the method
                // returns too and nothing is written.
                if (!(value2 instanceof byte[])) {
                    ApiCompatHelper.throwIllegalState("PreferencesSerializer does not support type: ".concat(value2.getClass().getName()));
                    return;
                }
                final MessageBuilder mutDef10 = PreferenceValue.newBuilder();
                final byte[] array = (byte[])value2;
                final PreferenceBytes d = PreferenceBytes.copyFrom(0, array.length, array);
                mutDef10.ensureMutable();
                PreferenceValue.setBytes((PreferenceValue)mutDef10.instance, d);
                protoValue = (PreferenceValue)mutDef10.buildChecked();
            }
            builder.getClass();
            value.getClass();
            builder.ensureMutable();
            PreferenceMapProto.mutablePreferences((PreferenceMapProto)builder.instance).put(value, protoValue);
        }
        final SerializableMessage message = (PreferenceMapProto)builder.buildChecked();
        final int serializedSize = message.getSerializedSize(null);
        final Logger logger = CodedOutput.LOGGER;
        // The output buffer is the serialized size capped at 4096 bytes: a 100-byte message gets a
        // 100-byte buffer, a 10000-byte message gets 4096.
        final int bufferSize = serializedSize > 4096 ? 4096 : serializedSize;
        final CodedOutput h = new CodedOutput(output, bufferSize);
        message.writeTo(h);
        // Flushes whatever writeTo left in the buffer so that it reaches output.
        if (h.position > 0) {
            h.flushBuffer();
        }
    }

    /**
     * Writes str through the shared LogWriter at level 4, with no throwable.
     */
    public void logMessage(final String str) {
        LogWriter logWriter = LogWriter.INSTANCE;
        logWriter = LogWriter.INSTANCE;
        final int min_LEVEL = 4;
        logWriter.log(min_LEVEL, str, null);
    }

    /**
     * Builds a call to omidBridge.str(...) that runs only when window.omidBridge is defined, then
     * evaluates it in view. For str init and arguments ("a", 5, null, "{x:1}") the script is
     * if(window.omidBridge!==undefined){omidBridge.init("a",5,null,{x:1})}.
     */
    public void callOmidBridge(final WebView view, final String str, final Object... array) {
        // Ensure that the target WebView is valid.
        if (view == null) {
            return;
        }
        final StringBuilder sb = new StringBuilder(128);
        sb.append("if(window.omidBridge!==undefined){omidBridge.");
        sb.append(str);
        sb.append("(");
        final int length = array.length;
        for (int i = 0; i < length; ++i) {
            final Object o = array[i];
            // null becomes the literal null, a String starting with { is inserted as it is as an
            // object literal, other strings are wrapped in double quotes, and any other object
            // uses its toString.
            if (o == null) {
                sb.append("null");
            }
            else if (o instanceof String) {
                final String string = o.toString();
                if (string.startsWith("{")) {
                    sb.append(string);
                }
                else {
                    sb.append('\"');
                    sb.append(string);
                    sb.append('\"');
                }
            }
            else {
                sb.append(o);
            }
            sb.append(",");
        }
        // When there are arguments, removes the last character before the call is closed; that
        // character is the trailing comma of the last argument.
        if (length > 0) {
            sb.setLength(sb.length() - 1);
        }
        sb.append(")}");
        final String value = sb.toString();
        Handler handler;
        // A view that is not attached to a window has no handler, so a handler on the main looper
        // is used instead.
        if ((handler = view.getHandler()) == null) {
            handler = new Handler(Looper.getMainLooper());
        }
        // Run the script directly when already on the handler's thread, otherwise post it there.
        final Looper looper = handler.getLooper();
        final Looper looper2 = Looper.myLooper();
        if (looper2 == looper) {
            evaluateScript(view, value);
        }
        else {
            handler.post(new EvaluateScriptTask(this, view, value));
        }
    }

    /**
     * Returns an ExecutorWrapper around an Executor taken from container: kind 5 asks for the one
     * qualified by AlternateExecutorQualifier, every other kind for DefaultExecutorQualifier.
     * getClass throws NullPointerException if the container returns null.
     */
    @Override
    public Object provideExecutor(final ComponentContainer container) {
        switch (kind) {
            case 5: {
                final QualifiedKey na2 = new QualifiedKey(AlternateExecutorQualifier.class, Executor.class);
                final Object i = container.get(na2);
                i.getClass();
                return new ExecutorWrapper((Executor)i);
            }
            default: {
                final QualifiedKey na3 = new QualifiedKey(DefaultExecutorQualifier.class, Executor.class);
                final Object j = container.get(na3);
                j.getClass();
                return new ExecutorWrapper((Executor)j);
            }
        }
    }

    /**
     * Converts o by kind: 0 gives toString, 2 casts to RequestContent, 3 closes the ResponseBody
     * and returns null, and 10, 11 and every other kind parse the body text as Byte, Float or
     * Short. For kind 10 a body of "12" gives Byte 12, while "300" throws NumberFormatException
     * because it is outside the byte range.
     */
    @Override
    public Object convert(final Object o) {
        switch (kind) {
            case 0: {
                return o.toString();
            }
            case 2: {
                return (RequestContent)o;
            }
            case 3: {
                ((ResponseBody) o).close();
                return null;
            }
            case 10: {
                return Byte.valueOf(((ResponseBody) o).string());
            }
            case 11: {
                return Float.valueOf(((ResponseBody) o).string());
            }
            default: {
                return Short.valueOf(((ResponseBody) o).string());
            }
        }
    }

    /**
     * Returns the resource unchanged and ignores options.
     */
    @Override
    public Resource transform(final Resource valueProvider2, final Options options) {
        return valueProvider2;
    }

    // Rethrows any throwable without having to declare it.
    private static <T extends Throwable> RuntimeException rethrow(final Throwable thrown) throws T {
        // The cast to T is erased at run time, so the original throwable propagates as it is,
        // checked or not; the RuntimeException return type only lets callers write throw
        // rethrow(...).
        throw (T) thrown;
    }
}
