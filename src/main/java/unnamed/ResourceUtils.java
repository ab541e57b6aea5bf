package unnamed;

import kotlin.coroutines.Continuation;
import kotlin.jvm.internal.Ref;
import kotlin.jvm.internal.Ref.ObjectRef;
import kotlin.Pair;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import okio.Buffer;
import okio.BufferedSource;
import okio.Path;
import com.google.flatbuffers.FlatBufferBuilder;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.InputEvent;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.appcompat.view.ContextThemeWrapper;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.internal.ClientSettings;
import com.obritra.editor.color.ComplexColor;
import com.obritra.editor.color.DocumentColorProfiles;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Set;
import java.util.UUID;
import java.util.logging.Logger;

public abstract class ResourceUtils {
    public static volatile boolean useCompatDrawable = true;
    public static final byte[] zipHeaderMagic = {-75, 0, 60, 0, 1, 4};

    public static final BufferPool smallPool = new BufferPool(2);
    public static final BufferPool largePool = new BufferPool(3);
    public static final ObjectPool taskQueue = new ObjectPool(9);
    public static final TaskPool lookupTable = new TaskPool(16);

    public static byte[] encodeStringList(Collection<String> collection) {
        String str;
        FlatBufferBuilder flatBufferBuilder = new FlatBufferBuilder(128);
        int[] offsets;
        if (collection == null || collection.isEmpty()) {
            offsets = new int[0];
        } else {
            int[] stringOffsets = new int[collection.size()];
            int i = 0;
            for (String item : collection) {
                int next = i + 1;
                if (item == null) {
                    str = "";
                } else {
                    str = item;
                }
                stringOffsets[i] = flatBufferBuilder.createString(str);
                i = next;
            }
            offsets = stringOffsets;
        }
        flatBufferBuilder.startVector(4, offsets.length, 4);
        int index = offsets.length - 1;
        while (index >= 0) {
            flatBufferBuilder.addOffset(offsets[index]);
            index--;
        }
        int vectorOffset = flatBufferBuilder.endVector();
        flatBufferBuilder.startTable(1);
        flatBufferBuilder.addOffset(0, vectorOffset, 0);
        flatBufferBuilder.finish(flatBufferBuilder.endTable());
        return flatBufferBuilder.sizedByteArray();
    }

    public static final ZipEntry readLocalHeader(BufferedSource bufferedSource, ZipEntry zipEntry) throws IOException {
        int signature = bufferedSource.readIntLe();
        if (signature != 67324752) {
            throw new IOException("bad zip: expected " + toHexString(67324752) + " but was " + toHexString(signature));
        }
        bufferedSource.skip(2L);
        int flags = bufferedSource.readShortLe() & 0xffff;
        if ((flags & 1) != 0) {
            Assertions.fail("unsupported zip: general purpose bit flag=" + toHexString(flags));
            return null;
        }
        bufferedSource.skip(18L);
        long nameLength = bufferedSource.readShortLe() & 65535;
        int extraLength = bufferedSource.readShortLe() & 65535;
        bufferedSource.skip(nameLength);
        if (zipEntry == null) {
            bufferedSource.skip(extraLength);
            return null;
        }
        ObjectRef modifiedSeconds = new ObjectRef();
        ObjectRef accessedSeconds = new ObjectRef();
        ObjectRef createdSeconds = new ObjectRef();
        readExtraFields(bufferedSource, extraLength, new ExtendedTimestampCallback(bufferedSource, modifiedSeconds, accessedSeconds, createdSeconds));
        return new ZipEntry(zipEntry.canonicalPath, zipEntry.isDirectory, zipEntry.comment, zipEntry.crc, zipEntry.compressedSize, zipEntry.size, zipEntry.compressionMethod, zipEntry.offset, zipEntry.dosDate, zipEntry.dosTime, zipEntry.lastModifiedTime, zipEntry.lastAccessTime, zipEntry.creationTime, (Integer) modifiedSeconds.element, (Integer) accessedSeconds.element, (Integer) createdSeconds.element);
    }

    public static final ZipEntry readCentralDirectoryEntry(BufferedSource bufferedSource) throws IOException {
        int signature = bufferedSource.readIntLe();
        if (signature != 33639248) {
            throw new IOException("bad zip: expected " + toHexString(33639248) + " but was " + toHexString(signature));
        }
        bufferedSource.skip(4L);
        int flags = bufferedSource.readShortLe() & 0xffff;
        if ((flags & 1) != 0) {
            Assertions.fail("unsupported zip: general purpose bit flag=" + toHexString(flags));
            return null;
        }
        int compressionMethod = bufferedSource.readShortLe() & 0xffff;
        int dosTime = bufferedSource.readShortLe() & 0xffff;
        int dosDate = bufferedSource.readShortLe() & 0xffff;
        long crc = bufferedSource.readIntLe() & 4294967295L;
        Ref.LongRef compressedSize = new Ref.LongRef();
        compressedSize.element = bufferedSource.readIntLe() & 4294967295L;
        Ref.LongRef size = new Ref.LongRef();
        size.element = bufferedSource.readIntLe() & 4294967295L;
        int nameLength = bufferedSource.readShortLe() & 0xffff;
        int extraLength = bufferedSource.readShortLe() & 0xffff;
        int commentLength = bufferedSource.readShortLe() & 0xffff;
        bufferedSource.skip(8L);
        Ref.LongRef offset = new Ref.LongRef();
        offset.element = bufferedSource.readIntLe() & 4294967295L;
        String name = bufferedSource.readUtf8(nameLength);
        if (name.indexOf('\u0000') >= 0) {
            Assertions.fail("bad zip: filename contains 0x00");
            return null;
        }
        // each field saturated at 0xffffffff needs 8 bytes from the zip64 extra field
        long zip64Size = 0L;
        if (size.element == 4294967295L) {
            zip64Size = 8L;
        }
        if (compressedSize.element == 4294967295L) {
            zip64Size += 8L;
        }
        if (offset.element == 4294967295L) {
            zip64Size += 8L;
        }
        ObjectRef lastModifiedTime = new ObjectRef();
        ObjectRef lastAccessTime = new ObjectRef();
        ObjectRef creationTime = new ObjectRef();
        Ref.BooleanRef hasZip64Extra = new Ref.BooleanRef();
        readExtraFields(bufferedSource, extraLength, new Zip64Callback(hasZip64Extra, zip64Size, size, bufferedSource, compressedSize, offset, lastModifiedTime, lastAccessTime, creationTime));
        if (zip64Size > 0L && !hasZip64Extra.element) {
            Assertions.fail("bad zip: zip64 extra required but absent");
            return null;
        }
        String comment = bufferedSource.readUtf8(commentLength);
        String separator = Path.DIRECTORY_SEPARATOR;
        Path path = Path.get("/").resolve(name);
        boolean isDirectory = name.endsWith("/");
        return new ZipEntry(path, isDirectory, comment, crc, compressedSize.element, size.element, compressionMethod, offset.element, dosDate, dosTime, (Long) lastModifiedTime.element, (Long) lastAccessTime.element, (Long) creationTime.element, 57344);
    }

    public static final void readExtraFields(BufferedSource bufferedSource, int length, ExtraFieldCallback extraFieldCallback) throws IOException {
        Buffer buffer = bufferedSource.getBuffer();
        long remaining = length;
        while (remaining != 0) {
            if (remaining >= 4) {
                int headerId = bufferedSource.readShortLe() & 0xffff;
                long dataSize = bufferedSource.readShortLe() & 65535;
                long afterHeader = remaining - 4;
                if (afterHeader >= dataSize) {
                    bufferedSource.require(dataSize);
                    long sizeBefore = buffer.size();
                    extraFieldCallback.onField(headerId, dataSize);
                    // bytes of this field the callback left unread
                    long unread = (buffer.size() + dataSize) - sizeBefore;
                    if (unread >= 0) {
                        if (unread > 0) {
                            buffer.skip(unread);
                        }
                        remaining = afterHeader - dataSize;
                    } else {
                        Assertions.fail("unsupported zip: too many bytes processed for " + headerId);
                        return;
                    }
                } else {
                    Assertions.fail("bad zip: truncated value in extra field");
                    return;
                }
            } else {
                Assertions.fail("bad zip: truncated header in extra field");
                return;
            }
        }
    }

    public static final boolean permitsRequestBody(String str) {
        return !str.equals("GET") && !str.equals("HEAD");
    }

    public static final boolean invalidatesCache(String str) {
        return str.equals("POST") || str.equals("PATCH") || str.equals("PUT") || str.equals("DELETE") || str.equals("MOVE");
    }

    public static final void logRequestLine(Logger logger, RequestInfo requestInfo, ServerTaskRequest methodInfo, String str) {
        logger.fine(methodInfo.name + ' ' + String.format("%-22s", Arrays.copyOf(new Object[]{str}, 1)) + ": " + requestInfo.name);
    }

    public static final String toHexString(int i) {
        NumberFormatter.checkRadix(16);
        String num = Integer.toString(i, 16);
        return "0x".concat(num);
    }

    public static void logWarning(String str) {
        if (Log.isLoggable("InstallReferrerClient", 5)) {
            Log.w("InstallReferrerClient", str);
        }
    }

    public static void logDebug(String str) {
        if (Log.isLoggable("InstallReferrerClient", 2)) {
            Log.v("InstallReferrerClient", str);
        }
    }

    public static final boolean isNotContinuationByte(byte b) {
        return b > -65;
    }

    public static ProjectEvent readResourceInfo(FlatBufferRoot flatBufferReader) {
        if (flatBufferReader == null) {
            return null;
        }
        int nameField = flatBufferReader.fieldOffset(4);
        String name = nameField != 0 ? flatBufferReader.readString(nameField + flatBufferReader.position) : null;
        if (name == null) {
            name = "";
        }
        int descriptionField = flatBufferReader.fieldOffset(6);
        String description = descriptionField != 0 ? flatBufferReader.readString(descriptionField + flatBufferReader.position) : null;
        if (description == null) {
            description = "";
        }
        int createdField = flatBufferReader.fieldOffset(8);
        long created = createdField != 0 ? flatBufferReader.buffer.getLong(createdField + flatBufferReader.position) : 0L;
        ProjectEvent projectEvent = new ProjectEvent();
        projectEvent.name = name;
        ComplexColor.transparent();
        new IntPair(0, 0);
        DocumentColorProfiles.getDefaultProfileId(0);
        projectEvent.description = description;
        projectEvent.createdTime = created;
        int modifiedField = flatBufferReader.fieldOffset(10);
        projectEvent.modifiedTime = modifiedField != 0 ? flatBufferReader.buffer.getLong(modifiedField + flatBufferReader.position) : 0L;
        int versionField = flatBufferReader.fieldOffset(12);
        projectEvent.version = versionField != 0 ? flatBufferReader.buffer.getInt(versionField + flatBufferReader.position) : 0;
        FlatTable table = new FlatTable();
        int tableField = flatBufferReader.fieldOffset(14);
        if (tableField != 0) {
            int tablePosition = flatBufferReader.indirect(tableField + flatBufferReader.position);
            table.init(flatBufferReader.buffer, tablePosition);
        } else {
            table = null;
        }
        readMetadataEntries(table);
        return projectEvent;
    }

    public Client createClient(Context context, Looper looper, ClientSettings clientSettings, Object obj, GoogleApiClient.ConnectionCallbacks connectionCallbacks, GoogleApiClient.OnConnectionFailedListener connectionFailedListener) {
        return buildClient(context, looper, clientSettings, obj, (ClientListener) connectionCallbacks, (ClientListener) connectionFailedListener);
    }

    public abstract Object handleUri(Uri uri, Continuation session2);

    public abstract Object handleUriEvent(Uri uri, InputEvent inputEvent, Continuation session2);

    public abstract void applyPermissions(PermissionInfo request, Set permissions);

    public Client buildClient(Context context, Looper looper, ClientSettings clientSettings, Object obj, ClientListener connectionListener, ClientListener failureListener) {
        throw new UnsupportedOperationException("buildClient must be implemented");
    }

    public abstract Object resolveSession(Continuation session);

    public abstract int checkPermissions(PermissionInfo request);

    public static File createFileIn(String dirName, String fileName, File file) {
        if (TextUtils.isEmpty(dirName) || TextUtils.isEmpty(fileName)) {
            return null;
        }
        return new File(getOrCreateSubdir(file, dirName), fileName);
    }

    public static File getOrCreateSubdir(File file, String str) {
        if (!TextUtils.isEmpty(str)) {
            prepareDirectory(file = new File(file, str), false);
            return file;
        }
        return null;
    }

    public static void prepareDirectory(File file, boolean z) {
        if (z && file.exists() && !file.isDirectory()) {
            file.delete();
        }
        if (!file.exists()) {
            file.mkdirs();
        }
    }

    public static boolean deleteRecursively(File file) {
        if (!file.exists()) {
            return true;
        }
        File[] files = file.listFiles();
        boolean success = true;
        if (files != null) {
            for (File child : files) {
                // keeps deleting the remaining children after a failure
                success = child != null && deleteRecursively(child) && success;
            }
        }
        return file.delete() && success;
    }

    public static boolean writeBytesToFile(File file, byte[] bytes) {
        FileOutputStream fileOutputStream = null;
        try {
            fileOutputStream = new FileOutputStream(file);
            if (Build.VERSION.SDK_INT >= 34) {
                file.setReadOnly();
            }
            fileOutputStream.write(bytes);
            fileOutputStream.flush();
            ApkSigningUtils.closeQuietly(fileOutputStream);
            return true;
        } catch (IOException e) {
            ApkSigningUtils.closeQuietly(fileOutputStream);
            return false;
        } catch (Throwable th) {
            ApkSigningUtils.closeQuietly(fileOutputStream);
            throw th;
        }
    }

    public static Drawable getDrawableCompat(Context context, Context resourceContext, int resId, Resources.Theme theme) {
        Drawable loadThemedDrawable;
        try {
            if (useCompatDrawable) {
                loadThemedDrawable = loadThemedDrawable(resourceContext, resId, theme);
                return loadThemedDrawable;
            }
        } catch (NoClassDefFoundError e) {
            useCompatDrawable = false;
        } catch (IllegalStateException e) {
            if (!context.getPackageName().equals(resourceContext.getPackageName())) {
                return resourceContext.getDrawable(resId);
            }
            throw e;
        } catch (Resources.NotFoundException e) {
            // fall back to the framework loader below
        }
        if (theme == null) {
            theme = resourceContext.getTheme();
        }
        ThreadLocal tempValue = ColorStateListCache.typedValueCache;
        loadThemedDrawable = resourceContext.getResources().getDrawable(resId, theme);
        return loadThemedDrawable;
    }

    public static Drawable loadThemedDrawable(Context context, int resId, Resources.Theme theme) {
        if (theme != null) {
            ContextThemeWrapper themedContext = new ContextThemeWrapper(context, theme);
            themedContext.applyOverrideConfiguration(theme.getResources().getConfiguration());
            context = themedContext;
        }
        return AppCompatResources.getDrawable(context, resId);
    }

    public static FlatTable parseFlatTable(byte[] bytes) {
        ByteBuffer buffer = wrapLittleEndian(bytes);
        if (buffer == null) {
            return null;
        }
        FlatTable table = new FlatTable();
        int rootOffset = buffer.getInt(buffer.position());
        table.init(buffer, buffer.position() + rootOffset);
        return table;
    }

    /**
     * A project table: 0 id, 1 name, 2 created and 3 modified (ms since 1970), 4 deleted. A null
     * table gives null; the state is 1 for a deleted project and 0 otherwise.
     */
    public static ProjectInfo readProject(FlatTable table) {
        if (table == null) {
            return null;
        }
        ProjectInfo project = new ProjectInfo();
        int o = table.fieldOffset(4);
        project.id = o != 0 ? table.readString(o + table.position) : null;
        o = table.fieldOffset(6);
        project.name = o != 0 ? table.readString(o + table.position) : null;
        o = table.fieldOffset(10);
        project.timestamp = o != 0 ? table.buffer.getLong(o + table.position) : 0L;
        o = table.fieldOffset(12);
        project.state = o != 0 && table.buffer.get(o + table.position) != 0 ? 1 : 0;
        return project;
    }

    public static HashSet parseStringSet(byte[] bytes) {
        HashSet hashSet = new HashSet();
        if (bytes == null || bytes.length == 0) {
            return hashSet;
        }
        ByteBuffer wrapped = ByteBuffer.wrap(bytes);
        ByteOrder byteOrder = ByteOrder.LITTLE_ENDIAN;
        ByteBuffer buffer = wrapped.order(byteOrder);
        FlatBufferRoot flatBufferReader = new FlatBufferRoot();
        buffer.order(byteOrder);
        int rootOffset = buffer.getInt(buffer.position());
        flatBufferReader.init(buffer, buffer.position() + rootOffset);
        for (int index = 0; ; index++) {
            int vectorField = flatBufferReader.fieldOffset(4);
            if (index >= (vectorField != 0 ? flatBufferReader.vectorLength(vectorField) : 0)) {
                break;
            }
            int stringsField = flatBufferReader.fieldOffset(4);
            String value = stringsField != 0 ? flatBufferReader.readString((index * 4) + flatBufferReader.vector(stringsField)) : null;
            if (value != null) {
                hashSet.add(value);
            }
        }
        return hashSet;
    }

    public static ByteBuffer wrapLittleEndian(byte[] bytes) {
        if (bytes == null || bytes.length == 0) {
            return null;
        }
        return ByteBuffer.wrap(bytes).order(ByteOrder.LITTLE_ENDIAN);
    }

    public static final String formatDuration(long j) {
        String s;
        if (j <= -999500000) {
            s = ((j - 500000000) / 1000000000) + " s ";
        } else if (j <= -999500) {
            s = ((j - 500000) / 1000000) + " ms";
        } else if (j <= 0) {
            s = ((j - 500) / 1000) + " µs";
        } else if (j < 999500) {
            s = ((j + 500) / 1000) + " µs";
        } else if (j < 999500000) {
            s = ((j + 500000) / 1000000) + " ms";
        } else {
            s = ((j + 500000000) / 1000000000) + " s ";
        }
        return String.format("%6s", Arrays.copyOf(new Object[]{s}, 1));
    }

    public static final LinkedHashMap buildFileTree(ArrayList arrayList) {
        String separator = Path.DIRECTORY_SEPARATOR;
        Path root = Path.get("/");
        Pair[] entries = new Pair[]{new Pair(root, new ZipEntry(root, true, null, 0L, 0L, 0L, 0, 0L, 0, 0, null, null, null, 65532))};
        LinkedHashMap linkedHashMap = new LinkedHashMap(MapsKt.mapCapacity(1));
        MapsKt.putAll(linkedHashMap, entries);
        ComparatorByStrength comparator = new ComparatorByStrength(7);
        List sorted;
        if (arrayList.size() <= 1) {
            sorted = CollectionsKt.toList(arrayList);
        } else {
            Object[] array = arrayList.toArray(new Object[0]);
            if (array.length > 1) {
                Arrays.sort(array, comparator);
            }
            sorted = Arrays.asList(array);
        }
        for (ZipEntry zipEntry : (List<ZipEntry>) sorted) {
            if (((ZipEntry) linkedHashMap.put(zipEntry.canonicalPath, zipEntry)) == null) {
                // link the entry to its parent, creating missing parent directories on the way up
                while (true) {
                    Path child = zipEntry.canonicalPath;
                    Path parent = child.parent();
                    if (parent == null) {
                        break;
                    }
                    ZipEntry parentEntry = (ZipEntry) linkedHashMap.get(parent);
                    if (parentEntry != null) {
                        parentEntry.children.add(child);
                        break;
                    }
                    zipEntry = new ZipEntry(parent, true, null, 0L, 0L, 0L, 0, 0L, 0, 0, null, null, null, 65532);
                    linkedHashMap.put(parent, zipEntry);
                    zipEntry.children.add(child);
                }
            }
        }
        return linkedHashMap;
    }

    public static byte[] serializeColor(ComplexColor complexColor) {
        if (complexColor == null) {
            return null;
        }
        FlatBufferBuilder flatBufferBuilder = new FlatBufferBuilder(32);
        flatBufferBuilder.finish(ColorCodec.encode(flatBufferBuilder, complexColor));
        return flatBufferBuilder.sizedByteArray();
    }

    public static ComplexColor parseComplexColor(byte[] bytes) {
        ByteBuffer buffer = wrapLittleEndian(bytes);
        if (buffer == null) {
            return null;
        }
        FlatTable table = new FlatTable();
        int rootOffset = buffer.getInt(buffer.position());
        table.init(buffer, buffer.position() + rootOffset);
        return ColorCodec.decode(table);
    }

    public static PreferencesKey parsePrefsKey(Context context, String str) {
        String key;
        String fileName;
        if (!TextUtils.isEmpty(str)) {
            String[] split = str.split("/", -1);
            int i = 1 << 1;
            switch (split.length) {
                case 1:
                    fileName = context.getPackageName() + "_preferences";
                    key = split[0];
                    break;
                case 2:
                    fileName = split[0];
                    key = split[1];
                    break;
                default:
                    return null;
            }
            if (!TextUtils.isEmpty(fileName) && !TextUtils.isEmpty(key)) {
                return new PreferencesKey(fileName, key);
            }
        }
        return null;
    }

    public static Metadata readMetadataEntries(FlatTable flatTable) {
        if (flatTable == null) {
            return null;
        }
        int mostField = flatTable.fieldOffset(4);
        long most = mostField != 0 ? flatTable.buffer.getLong(mostField + flatTable.position) : 0L;
        int leastField = flatTable.fieldOffset(6);
        Metadata metadata = new Metadata(new UUID(most, leastField != 0 ? flatTable.buffer.getLong(leastField + flatTable.position) : 0L));
        int entriesField = flatTable.fieldOffset(8);
        for (int i = 0; i < (entriesField != 0 ? flatTable.vectorLength(entriesField) : 0); i++) {
            FlatTable entryTable = new FlatTable();
            int vectorField = flatTable.fieldOffset(8);
            if (vectorField != 0) {
                int entryPosition = flatTable.indirect((i * 4) + flatTable.vector(vectorField));
                entryTable.init(flatTable.buffer, entryPosition);
            } else {
                entryTable = null;
            }
            ComplexColor complexColor = null;
            if (entryTable != null) {
                FlatTable colorTable = new FlatTable();
                int colorField = entryTable.fieldOffset(8);
                if (colorField != 0) {
                    int colorPosition = entryTable.indirect(colorField + entryTable.position);
                    colorTable.init(entryTable.buffer, colorPosition);
                } else {
                    colorTable = null;
                }
                complexColor = ColorCodec.decode(colorTable);
            }
            if (entryTable != null && complexColor != null) {
                int entryMostField = entryTable.fieldOffset(4);
                long entryMost = entryMostField != 0 ? entryTable.buffer.getLong(entryMostField + entryTable.position) : 0L;
                int entryLeastField = entryTable.fieldOffset(6);
                long entryLeast = entryLeastField != 0 ? entryTable.buffer.getLong(entryLeastField + entryTable.position) : 0L;
                metadata.entries.add(new MetadataEntry(new UUID(entryMost, entryLeast), complexColor));
            }
        }
        return metadata;
    }

    public static Metadata parseMetadata(byte[] bytes) {
        ByteBuffer buffer = wrapLittleEndian(bytes);
        if (buffer == null) {
            return null;
        }
        FlatTable table = new FlatTable();
        int rootOffset = buffer.getInt(buffer.position());
        table.init(buffer, buffer.position() + rootOffset);
        return readMetadataEntries(table);
    }

    public static byte[] serializeMetadata(Metadata metadata) {
        FlatBufferBuilder flatBufferBuilder = new FlatBufferBuilder(Math.max(128, metadata.entries.size() * 40));
        flatBufferBuilder.finish(encodeMetadataEntries(flatBufferBuilder, metadata));
        return flatBufferBuilder.sizedByteArray();
    }

    public static int encodeMetadataEntries(FlatBufferBuilder flatBufferBuilder, Metadata metadata) {
        int size = metadata.entries.size();
        int[] offsets = new int[size];
        int i = 0;
        for (MetadataEntry metadataEntry : (List<MetadataEntry>) metadata.entries) {
            if (metadataEntry != null) {
                UUID uuid = metadataEntry.id;
                int colorOffset = ColorCodec.encode(flatBufferBuilder, metadataEntry.color);
                int next = i + 1;
                long most = uuid != null ? uuid.getMostSignificantBits() : 0L;
                long least = uuid != null ? uuid.getLeastSignificantBits() : 0L;
                flatBufferBuilder.startTable(3);
                flatBufferBuilder.addLong(1, least, 0L);
                flatBufferBuilder.addLong(0, most, 0L);
                flatBufferBuilder.addOffset(2, colorOffset, 0);
                offsets[i] = flatBufferBuilder.endTable();
                i = next;
            }
        }
        // null entries were skipped, so trim the unused slots
        if (i != size) {
            offsets = Arrays.copyOf(offsets, i);
        }
        flatBufferBuilder.startVector(4, offsets.length, 4);
        for (int index = offsets.length - 1; index >= 0; index--) {
            flatBufferBuilder.addOffset(offsets[index]);
        }
        int vectorOffset = flatBufferBuilder.endVector();
        UUID id = metadata.id;
        long most = id != null ? id.getMostSignificantBits() : 0L;
        long least = id != null ? id.getLeastSignificantBits() : 0L;
        flatBufferBuilder.startTable(3);
        flatBufferBuilder.addLong(1, least, 0L);
        flatBufferBuilder.addLong(0, most, 0L);
        flatBufferBuilder.addOffset(2, vectorOffset, 0);
        return flatBufferBuilder.endTable();
    }
}
