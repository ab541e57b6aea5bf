/*
 * Collects static helpers with little in common: storing the app-locales record in a private XML
 * file, turning credential bundles into Credential objects, converting and labelling measurement
 * units, encoding and decoding font settings with FlatBuffers, choosing a container MIME type for
 * muxer tracks, and lenient string formatting. Only the two locale methods share state: both hold
 * LOCK while they touch the same file, so within the process a read never overlaps a write.
 * serializeFontSettings and readFontSettings use the same field slots and the same defaults. No
 * helper here calls the three abstract methods.
 */
package unnamed;

import com.google.flatbuffers.FlatBufferBuilder;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.util.Xml;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;
import java.util.function.Predicate;
import java.util.logging.Level;
import java.util.logging.Logger;

import androidx.credentials.Credential;
import androidx.credentials.CustomCredential;
import androidx.credentials.exceptions.NoCredentialException;
import androidx.credentials.internal.FrameworkClassParsingException;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;

import org.json.JSONObject;
import org.picquantmedia.grafika.R;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlSerializer;

public abstract class MiscHelpers {

    public static final byte[] VERSION_015;

    public static final byte[] VERSION_001A;

    public static final byte[] VERSION_002;

    /**
     * Guards the app-locales record file; persistAppLocales and readAppLocales both synchronize on
     * it.
     */
    public static final Object LOCK;

    static {
        // Static fields are assigned here wherever they are declared; VERSION_001A and
        // VERSION_001B get equal contents but are separate arrays.
        VERSION_015 = (new byte[]{48, 49, 53, 0});
        VERSION_010 = new byte[] {48, 49, 48, 0};
        VERSION_009 = new byte[] {48, 48, 57, 0};
        VERSION_005 = new byte[] {48, 48, 53, 0};
        VERSION_001A = (new byte[]{48, 48, 49, 0});
        VERSION_001B = new byte[] {48, 48, 49, 0};
        VERSION_002 = (new byte[]{48, 48, 50, 0});
        LOCK = new Object();
        sharedCache = new SharedCache(12);
        sharedQueue = new TaskPool(3);
    }

    /**
     * Returns the value of one hexadecimal digit in either case, e.g. '7' gives 7 and both 'b' and
     * 'B' give 11; any other character throws IllegalArgumentException.
     */
    public static final int hexDigitValue(char c) {
        if (c >= '0' && c <= '9') {
            return c - '0';
        }
        if (c >= 'a' && c <= 'f') {
            return c - 'a' + 10;
        }
        if (c < 'A' || c > 'F') {
            throw new IllegalArgumentException("Unexpected hex digit: " + c);
        }
        return c - 'A' + 10;
    }

    /**
     * Writes locales as the application_locales attribute of a single locales element, replacing
     * any earlier record; an empty string deletes the file instead, which readAppLocales then
     * reports as "". Failures to open or write are logged and swallowed, so the caller gets no
     * sign that nothing was stored.
     */
    public static void persistAppLocales(Context context, String locales) {
        Object lock = MiscHelpers.LOCK;
        synchronized (lock) {
            if (!locales.equals("")) {
                FileOutputStream fos;
                try {
                    // Mode 0 is Context.MODE_PRIVATE, which truncates an existing file.
                    fos = context.openFileOutput("androidx.appcompat.app.AppCompatDelegate.application_locales_record_file", 0);
                } catch (FileNotFoundException e) {
                    Log.w("AppLocalesStorageHelper", "Storing App Locales : FileNotFoundException: Cannot open file androidx.appcompat.app.AppCompatDelegate.application_locales_record_file for writing ");
                    return;
                }
                XmlSerializer serializer = Xml.newSerializer();
                try {
                    try {
                        serializer.setOutput(fos, null);
                        // The XML declaration states UTF-8, the same encoding readAppLocales
                        // passes to its parser.
                        serializer.startDocument("UTF-8", true);
                        serializer.startTag(null, "locales");
                        serializer.attribute(null, "application_locales", locales);
                        serializer.endTag(null, "locales");
                        serializer.endDocument();
                        // The finally block still closes the stream after this return.
                        return;
                    } catch (Exception e) {
                        Log.w("AppLocalesStorageHelper", "Storing App Locales : Failed to persist app-locales in storage ", e);
                    }
                } finally {
                    if (fos != null) {
                        try {
                            fos.close();
                        } catch (IOException ignored) {
                        }
                    }
                }
            } else {
                context.deleteFile("androidx.appcompat.app.AppCompatDelegate.application_locales_record_file");
                return;
            }
        }
    }

    // Returns the stored locales, or "" (and deletes the file) when none are stored.
    public static String readAppLocales(Context context) {
        String locales;
        // Holding LOCK stops this read from interleaving with persistAppLocales.
        synchronized (LOCK) {
            locales = "";
            FileInputStream fis;
            try {
                fis = context.openFileInput("androidx.appcompat.app.AppCompatDelegate.application_locales_record_file");
            } catch (FileNotFoundException e) {
                // No file means nothing was stored.
                return "";
            }
            try {
                XmlPullParser parser = Xml.newPullParser();
                parser.setInput(fis, "UTF-8");
                int depth = parser.getDepth();
                // Scans parser events until the first locales start tag or the end of the
                // document; text and end tags are skipped, and start tags with other names keep
                // the scan going.
                while (true) {
                    int next = parser.next();
                    if (next == XmlPullParser.END_DOCUMENT
                            || (next == XmlPullParser.END_TAG && parser.getDepth() <= depth)) {
                        break;
                    }
                    if (next == XmlPullParser.END_TAG || next == XmlPullParser.TEXT) {
                        continue;
                    }
                    if (parser.getName().equals("locales")) {
                        locales = parser.getAttributeValue(null, "application_locales");
                        break;
                    }
                }
            } catch (XmlPullParserException | IOException e) {
                // After a parse error locales is still "", so the file is deleted below.
                Log.w("AppLocalesStorageHelper", "Reading app Locales : Unable to parse through file :androidx.appcompat.app.AppCompatDelegate.application_locales_record_file");
            } finally {
                if (fis != null) {
                    try {
                        fis.close();
                    } catch (IOException ignored) {
                    }
                }
            }
            if (locales.isEmpty()) {
                context.deleteFile("androidx.appcompat.app.AppCompatDelegate.application_locales_record_file");
            }
        }
        return locales;
    }

    /**
     * Builds the Credential for typeStr from bundle: the public-key, password and digital types
     * need their keys, and when one is missing, or the type is unknown, the result is a
     * CustomCredential holding typeStr and bundle. The restore type is stricter: a missing
     * response key throws NoCredentialException and an empty or non-JSON value throws
     * IllegalArgumentException.
     */
    public static Credential fromBundle(String typeStr, Bundle bundle) {
        try {
            // Makes a null bundle fail at once with NullPointerException, which the outer catch
            // rethrows.
            bundle.getClass();
            Object rawJson;
            try {
                switch (typeStr) {
                    case "androidx.credentials.TYPE_PUBLIC_KEY_CREDENTIAL":
                        try {
                            String json = bundle.getString("androidx.credentials.BUNDLE_KEY_AUTHENTICATION_RESPONSE_JSON");
                            // A missing JSON string throws here, and the catch below turns that
                            // into the CustomCredential fallback.
                            json.getClass();
                            return new CredentialRequestData(json, bundle, 2);
                        } catch (Exception e) {
                            throw new FrameworkClassParsingException();
                        }
                    case "android.credentials.TYPE_PASSWORD_CREDENTIAL":
                        try {
                            String id = bundle.getString("androidx.credentials.BUNDLE_KEY_ID");
                            String password = bundle.getString("androidx.credentials.BUNDLE_KEY_PASSWORD");
                            // Both the id and the password must be present, though only the
                            // password goes into the result.
                            id.getClass();
                            password.getClass();
                            return new CredentialRequestData(password, bundle, 1);
                        } catch (Exception e) {
                            throw new FrameworkClassParsingException();
                        }
                    case "androidx.credentials.TYPE_RESTORE_CREDENTIAL":
                        String restoreCreds = bundle.getString("androidx.credentials.BUNDLE_KEY_GET_RESTORE_CREDENTIAL_RESPONSE");
                        if (restoreCreds != null) {
                            CredentialRequestData restoreRequestData = new CredentialRequestData("androidx.credentials.TYPE_RESTORE_CREDENTIAL", bundle);
                            if (!restoreCreds.isEmpty()) {
                                try {
                                    // Parsed only to check it is valid JSON; the parsed object is
                                    // discarded.
                                    new JSONObject(restoreCreds);
                                    return restoreRequestData;
                                } catch (Exception e) {
                                }
                            }
                            // Reached for an empty string or for text that does not parse as JSON.
                            throw new IllegalArgumentException("authenticationResponseJson must not be empty, and must be a valid JSON");
                        }
                        throw new NoCredentialException("The device does not contain a restore credential.");
                    case "androidx.credentials.TYPE_DIGITAL_CREDENTIAL":
                        try {
                            rawJson = bundle.get("androidx.credentials.BUNDLE_KEY_REQUEST_JSON");
                            rawJson.getClass();
                            // The request JSON may be stored as UTF-8 bytes or as a String; any
                            // other type fails the cast below and ends in the CustomCredential
                            // fallback.
                            if (rawJson instanceof byte[]) {
                                byte[] byteArray = (byte[]) rawJson;
                                Charset charset = StandardCharsets.UTF_8;
                                String str = new String(byteArray, charset);
                                return new CredentialRequestData(str, bundle, 0);
                            }
                            String str2 = (String) rawJson;
                            return new CredentialRequestData(str2, bundle, 0);
                        } catch (Exception e) {
                            throw new FrameworkClassParsingException();
                        }
                    default:
                        throw new FrameworkClassParsingException();
                }
            } catch (FrameworkClassParsingException ignored) {
                // Absorbs every parsing failure above; the restore-type exceptions are of other
                // types and pass through to the outer catch.
                return new CustomCredential(typeStr, bundle);
            }
        } catch (Throwable thrown) {
            // Rethrows anything else, such as NoCredentialException, unchanged and unwrapped, even
            // though the method declares no checked exceptions.
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Divides pixels by the factor for the same unit codes formatWithUnit labels, e.g. 192 pixels
     * with unit 2 gives 2.0; unit 0, 8 or any unknown code returns pixels unchanged. Unit 10
     * instead multiplies and rounds half up to a whole number: 100 gives floor(255.5) = 255.
     */
    public static double convertFromPixels(double pixels, int unit) {
        switch(unit) {
            case 10:
                return Math.floor(pixels * 2.55 + 0.5);
            case 1:
                return pixels / 1.3333333333333333;
            case 2:
                return pixels / 96.0;
            case 3:
                return pixels / 1152.0;
            case 4:
                return pixels / 3456.0;
            case 5:
                return pixels / 3.7795275590551185;
            case 6:
                return pixels / 37.795275590551185;
            case 7:
                return pixels / 3779.527559055118;
            default:
                return pixels;
        }
    }

    /**
     * Inverse of convertFromPixels, e.g. 2.0 with unit 2 gives 192.0. Unit 10 divides without
     * rounding, so 255 gives about 100, and a round trip through unit 10 keeps the rounding
     * applied by convertFromPixels.
     */
    public static double convertToPixels(double value, int unit) {
        switch (unit) {
            case 10:
                return value / 2.55;
            case 1:
                return value * 1.3333333333333333;
            case 2:
                return value * 96.0;
            case 3:
                return value * 1152.0;
            case 4:
                return value * 3456.0;
            case 5:
                return value * 3.7795275590551185;
            case 6:
                return value * 37.795275590551185;
            case 7:
                return value * 3779.527559055118;
            default:
                return value;
        }
    }

    /**
     * Appends the unit's short suffix after a space, e.g. unit 6 and "2.5" give "2.5 cm"; codes
     * without a suffix, including 8 and 10, return value as it is.
     */
    public static String formatWithUnit(int unit, String value) {
        String str;
        switch (unit) {
            case 0:
                str = "px";
                break;
            case 1:
                str = "pt";
                break;
            case 2:
                str = "in";
                break;
            case 3:
                str = "ft";
                break;
            case 4:
                str = "yd";
                break;
            case 5:
                str = "mm";
                break;
            case 6:
                str = "cm";
                break;
            case 7:
                str = "m";
                break;
            default:
                str = "";
        }
        if (str.isEmpty()) {
            return value;
        }
        return value + " " + str;
    }

    /**
     * Maps the same unit codes to string resources; unlike formatWithUnit it also names code 8,
     * and any code outside 0 to 8 gets the unknown label.
     */
    public static int getUnitStringRes(int unit) {
        switch (unit) {
            case 1:
                return R.string.points;
            case 2:
                return R.string.inches;
            case 3:
                return R.string.feet;
            case 4:
                return R.string.yards;
            case 5:
                return R.string.millimeters;
            case 6:
                return R.string.centimeters;
            case 7:
                return R.string.meters;
            case 8:
                return R.string.degrees;
            case 0:
                return R.string.pixels;
            default:
                return R.string.unknown;
        }
    }

    /**
     * Sums element hash codes with null counted as 0, the same rule as Set.hashCode, so iteration
     * order does not matter; e.g. {1, 2} gives 3. The int sum wraps silently on overflow.
     */
    public static int computeSetHash(Set set) {
        int hash = 0;

        for (Object element : set) {
            hash += element != null ? element.hashCode() : 0;
        }

        return hash;
    }

    /**
     * Returns 0 for null or empty text, so an addOffset call whose default is 0 leaves the field
     * out and readers see it as absent rather than as an empty string.
     */
    public static int addStringOrZero(FlatBufferBuilder builder, String text) {
        return text == null || text.isEmpty() ? 0 : builder.createString(text);
    }

    /**
     * Wraps request in a Kotlin Lazy, which runs it on the first access to the value and caches
     * the result; the default lazy mode synchronizes that first run.
     */
    public static Lazy createRequestInstance(Function0 request) {
        return LazyKt.lazy(request);
    }

    /**
     * Picks an initial capacity that holds expectedSize elements without a rehash: 0 to 2 get size
     * + 1, so 2 gives 3, and larger sizes get size / 0.75 + 1 truncated, so 10 gives 14. A
     * negative size throws IllegalArgumentException.
     */
    public static HashSet newHashSetWithExpectedSize(int expectedSize) {
        int capacity;
        if (expectedSize < 3) {
            if (expectedSize < 0) {
                throw new IllegalArgumentException("expectedSize cannot be negative but was: " + expectedSize);
            }
            capacity = expectedSize + 1;
        } else {
            // keeps the set below its 0.75 load factor; 1073741824 is 2^30
            capacity = expectedSize < 1073741824 ? (int) (expectedSize / 0.75F + 1.0F) : Integer.MAX_VALUE;
        }
        return new HashSet<>(capacity);
    }

    /**
     * Decodes one font-settings FlatBuffers table into a ResolvedFont. FlatBuffers vtable entries
     * sit at 4 + 2 × field index, so offsets 4 to 20 are fields 0 to 8 as written by
     * serializeFontSettings. A zero offset means the field was omitted and the local default
     * stands; these defaults match the ones serializeFontSettings passes, so a value left out for
     * equalling its default reads back unchanged. A null table gives an all-default font.
     */
    public static ResolvedFont readFontSettings(FlatBufferTableReader table) {
        if (table != null) {
            int offset0 = table.fieldOffset(4);

            String family = null;
            if(offset0 != 0) {
                family = table.readString(offset0 + table.position);
            }
            // An absent family becomes "" rather than null, unlike the other three strings.
            if (family == null) {
                family = "";
            }
            offset0 = table.fieldOffset(6);

            int weight = 400;
            if(offset0 != 0) {
                weight = table.buffer.getInt(offset0 + table.position);
            }
            offset0 = table.fieldOffset(8);

            boolean italic = false;
            if(offset0 != 0) {
                // Booleans are stored as one byte, and any nonzero byte reads as true.
                italic = table.buffer.get(offset0 + table.position) != 0;
            }
            offset0 = table.fieldOffset(10);

            int type = 2;
            if(offset0 != 0) {
                type = table.buffer.getInt(offset0 + table.position);
            }
            offset0 = table.fieldOffset(12);

            String styleName = null;
            if(offset0 != 0) {
                styleName = table.readString(offset0 + table.position);
            }

            offset0 = table.fieldOffset(14);
            String fullName = null;
            if(offset0 != 0) {
                fullName = table.readString(offset0 + table.position);
            }
            offset0 = table.fieldOffset(16);
            String psName = null;
            if(offset0 != 0) {
                psName = table.readString(offset0 + table.position);
            }
            offset0 = table.fieldOffset(18);

            int size_tweak = 0;
            if(offset0 != 0) {
                size_tweak = table.buffer.getInt(offset0 + table.position);
            }
            offset0 = table.fieldOffset(20);

            boolean is_vertical = false;
            if(offset0 != 0) {
                is_vertical = table.buffer.get(offset0 + table.position) != 0;
            }

            return new ResolvedFont(family,weight,italic,type,styleName,fullName,psName,size_tweak,is_vertical);
        }
        else {
            return new ResolvedFont("",400,false,2,null,null,null,0,false);
        }
    }

    /**
     * Encodes font as a root table whose field 0 is a one-element vector holding the font-settings
     * table that readFontSettings decodes, and returns a copy of the finished bytes. The bytes
     * start at the root table, so a reader must go through that vector to reach the font.
     */
    public static byte[] serializeFontSettings(ResolvedFont font) {
        int[] varOffset = new int[1];
        FlatBufferBuilder builder = new FlatBufferBuilder(160);
        // All strings are built before startTable, since FlatBuffers does not allow creating
        // objects while a table is open. familyName is always written, even when empty, while the
        // other three strings are left out when null or empty.
        int family = builder.createString(font.familyName);
        int weight = font.weight;
        boolean italic = font.italic;
        int type = font.sourceType;
        int styleName = addStringOrZero(builder,font.filePath);
        int fullName = addStringOrZero(builder,font.systemFamilyName);
        int psName = addStringOrZero(builder,font.sourceId);
        int size_tweak = font.attributes;
        boolean is_vertical = font.variable;
        int numFields = 9;
        // The add calls may come in any order: each value goes to the slot named by its first
        // argument, and a value equal to its default, the third argument, is not written at all.
        // Putting the four-byte values first and the booleans last only affects padding.
        builder.startTable(numFields);
        builder.addInt(7, size_tweak, 0);
        builder.addOffset(6, psName, 0);
        builder.addOffset(5, fullName, 0);
        builder.addOffset(4, styleName, 0);
        builder.addInt(3, type, 2);
        builder.addInt(1, weight, 400);
        builder.addOffset(0, family, 0);
        builder.addBoolean(8, is_vertical, false);
        builder.addBoolean(2, italic, false);
        varOffset[0] = builder.endTable();
        int numTables = 1;
        int alignment = 4;
        // Element size 4 is the size of one table offset; the vector holds the single font table.
        builder.startVector(4, numTables, alignment);

        // Runs once, for index 0; FlatBuffers fills vectors from back to front.
        for(int i = 0; i >= 0; --i) {
            builder.addOffset(varOffset[i]);
        }

        int root = builder.endVector();
        // The root table has one field, slot 0, which points at the vector.
        builder.startTable(numTables);
        builder.addOffset(0, root, 0);
        builder.finish(builder.endTable());

        return builder.sizedByteArray();
    }

    /**
     * Returns a File for the URI's path, accepting only the file scheme with no query and no
     * authority; anything else throws InvalidFileUriException.
     */
    public static final File fileFromUri(Uri uri) {
        try {
            if (!uri.getScheme().equals("file")) {
                throw new InvalidFileUriException("Scheme must be 'file'");
            }
            if (!TextUtils.isEmpty(uri.getQuery())) {
                throw new InvalidFileUriException("Did not expect uri to have query");
            }
            if (!TextUtils.isEmpty(uri.getAuthority())) {
                throw new InvalidFileUriException("Did not expect uri to have authority");
            }
            return new File(uri.getPath());
        } catch (Throwable thrown) {
            // Rethrows the exception unchanged, whatever its type.
            throw sneakyThrow(thrown);
        }
    }

    // Video wins over audio, audio over images; anything else is generic mp4.
    public static String getContainerMimeType(ArrayList tracks) {
        int size = tracks.size();
        boolean hasAudio = false;
        String imageMimeType = null;
        int index = 0;
        // A video track ends the scan at once; audio only sets a flag, so a later video track
        // still wins.
        while (index < size) {
            Object track = tracks.get(index);
            index++;
            // Each element must be a MuxerTrack; a null sampleMimeType matches no branch and the
            // track is ignored.
            String mimeType = ((MuxerTrack) track).info.format.sampleMimeType;
            if ((mimeType != null && mimeType.startsWith("video/"))) {
                return "video/mp4";
            }
            if ((mimeType != null && mimeType.startsWith("audio/"))) {
                hasAudio = true;
                continue;
            }
            // Only HEIC, reported as image/heif, and AVIF are recorded; other image types leave
            // imageMimeType as it was, and a later recorded image replaces an earlier one, e.g.
            // image/avif then image/heic gives image/heif.
            if ((mimeType != null && mimeType.startsWith("image/"))) {
                if (Objects.equals(mimeType, "image/heic")) {
                    imageMimeType = "image/heif";
                    continue;
                }
                if (Objects.equals(mimeType, "image/avif")) {
                    imageMimeType = "image/avif";
                }
            }
        }
        if (hasAudio) {
            return "audio/mp4";
        }
        if (imageMimeType != null) {
            return imageMimeType;
        }
        return "application/mp4";
    }

    /**
     * Builds one DisplaySize per spec in list order: flexible specs become the shared
     * DisplaySize.FLEXIBLE and their width and height are not read, the rest carry their own width
     * and height. The array then goes to SizeParcel with context.
     */
    public static SizeParcel createSizeParcel(Context context, List specs) {
        ArrayList sizes = new ArrayList<>();
        for (SizeSpec spec : (List<SizeSpec>) specs) {
            if (spec.flexible) {
                sizes.add(DisplaySize.FLEXIBLE);
                continue;
            }
            sizes.add(new DisplaySize(spec.width, spec.height));
        }
        DisplaySize[] array = (DisplaySize[]) sizes.toArray(new DisplaySize[sizes.size()]);
        return new SizeParcel(context, array);
    }

    /**
     * Maps indexes 0 to 5 to codes 2 to 7, so 3 gives 5; every other index gives 0.
     */
    public static int indexToCode(int index) {
        switch (index) {
            case 0:
                return 2;
            case 1:
                return 3;
            case 2:
                return 4;
            case 3:
                return 5;
            case 4:
                return 6;
            case 5:
                return 7;
            default:
                return 0;
        }
    }

    /**
     * Returns the first element the SetPairIterator yields over the view's two sets, or
     * defaultValue when it yields none.
     */
    public static Object getFirst(SetPairView view, String defaultValue) {
        Set first = view.first;
        Set second = view.second;
        SetPairIterator iterator = new SetPairIterator(view, first, second);
        if (iterator.hasNext()) {
            return iterator.next();
        }
        return defaultValue;
    }

    // Replaces each "%s" with the next argument; leftover arguments are appended in brackets.
    public static String lenientFormat(String template, Object... args) {
        // Sizes the buffer with room for about 16 characters per argument as a starting guess; it
        // grows if needed.
        StringBuilder builder = new StringBuilder(template.length() + args.length * 16);
        int argIndex = 0;
        int start = 0;
        while (argIndex < args.length) {
            // Stops early when the template has no more placeholders; surplus placeholders stay as
            // a literal %s, e.g. ("%s and %s", "a") gives "a and %s".
            int placeholder = template.indexOf("%s", start);
            if (placeholder == -1) {
                break;
            }
            builder.append(template, start, placeholder);
            builder.append(lenientToString(args[argIndex]));
            start = placeholder + 2;
            argIndex++;
        }
        builder.append(template, start, template.length());
        // E.g. ("%s + %s", 1, 2, 3) gives "1 + 2 [3]".
        if (argIndex < args.length) {
            String separator = " [";
            while (argIndex < args.length) {
                builder.append(separator);
                builder.append(lenientToString(args[argIndex]));
                argIndex++;
                separator = ", ";
            }
            builder.append(']');
        }
        return builder.toString();
    }

    // Removes matching elements after index "to", then every element in [from, to).
    public static void removeIfFrom(List list, Predicate predicate, int from, int to) {
        // Walking down from the end keeps the indexes still to be visited valid after each
        // removal, and the element at index to is neither tested nor removed. E.g. [a, b, c, d, e,
        // f] with from 1, to 3 and a predicate matching only f leaves [a, d, e].
        int index = list.size();
        while (--index > to) {
            if (predicate.test(list.get(index))) {
                list.remove(index);
            }
        }
        // Removes indexes to - 1 down to from; nothing is removed when from is not less than to.
        while (--to >= from) {
            list.remove(to);
        }
    }

    /**
     * Returns "null" for null and otherwise value.toString(); if toString throws an Exception,
     * logs it under the Strings logger and returns a placeholder such as <Foo@1a2b threw
     * IllegalStateException> built from the class name and identity hash. Errors are not caught.
     */
    public static String lenientToString(Object value) {
        if (value == null) {
            return "null";
        }
        try {
            return value.toString();
        } catch (Exception e) {
            String description = value.getClass().getName() + "@" + Integer.toHexString(System.identityHashCode(value));
            Logger.getLogger("com.google.common.base.Strings")
                    .logp(Level.WARNING, "com.google.common.base.Strings", "lenientToString",
                    "Exception during lenientFormat for ".concat(description), e);
            return "<" + description + " threw " + e.getClass().getName() + ">";
        }
    }

    public static final byte[] VERSION_010;

    public static final byte[] VERSION_009;

    public static final byte[] VERSION_005;

    public static final byte[] VERSION_001B;

    public static final SharedCache sharedCache;

    public static final TaskPool sharedQueue;

    public abstract void writeTo(Object sink, Object value);

    public abstract String readString(int offset, int length, byte[] bytes);

    public abstract int encodeUtf8Into(String text, byte[] out, int offset, int length);

    // Throws a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // T is inferred as RuntimeException at each call site and the cast is erased at run time,
        // so the original throwable propagates unchanged; the RuntimeException return type only
        // lets callers write throw sneakyThrow(...) so the compiler sees that path end.
        throw (T) thrown;
    }
}
