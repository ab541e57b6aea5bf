/*
 * Produces export files through the native editor and caches the results by a key derived from
 * element and configuration. requestExport handles one output, reusing a cached result or joining
 * an in-flight job for the same key before it starts a native task. exportBatch expands elements
 * into all their stored configurations and sends only the uncached ones in one FlatBuffer.
 * pruneStaleEntries drops cache entries and files that no current configuration backs. editor and
 * workingFolder (see refreshWorkingFolder) must be set before any export can start.
 */
package com.obritra.export;

import com.google.common.net.MediaType;
import com.obritra.editor.NativeEditor;
import com.obritra.media.ImageFormat;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.function.Predicate;

import unnamed.BatchExportCallback;
import unnamed.BatchExportResult;
import unnamed.Checks2;
import unnamed.ValueReceiver;
import unnamed.CustomSize;
import unnamed.ExportCancellation;
import unnamed.ExportRequest;
import unnamed.ExportSourceHolder;
import com.google.flatbuffers.FlatBufferBuilder;
import unnamed.MatchPredicate;
import unnamed.NativeExportResult;
import unnamed.NativeLibrary;
import unnamed.ParcelSerializer;
import unnamed.PendingExport;
import unnamed.SingleExportCallback;
import unnamed.TaskState;

public class NativeExportHelper {
    public static final int DEFAULT_FLAGS;
    public NativeEditor editor;
    /**
     * Maps cache keys to finished outputs; when pruneStaleEntries removes an entry it first
     * deletes the backing file.
     */
    public final Map<Long, ExportSourceHolder> exportCache = Collections.synchronizedMap(new HashMap<>());
    public File workingFolder;
    /**
     * Holds at most one PendingExport per cache key, and that export's callback list grows as
     * duplicate requests arrive.
     */
    public final HashMap pendingRequests = new HashMap();
    /**
     * Scratch set that each pruneStaleEntries call clears and rebuilds; its contents carry no
     * meaning between calls.
     */
    public final HashSet activeKeys = new HashSet();

    static {
        DEFAULT_FLAGS = 0;
        // Reading the field forces NativeLibrary's static initialization first.
        int ready = NativeLibrary.loadState;
    }

    /**
     * Returns outputs in request order and skips any request whose key is missing from the map, so
     * the result may be shorter than the input.
     */
    public static ArrayList resolveSources(ArrayList arrayList, HashMap hashMap) {
        ArrayList<ExportSource> arrayList2 = new ArrayList<ExportSource>(arrayList.size());
        int n2 = arrayList.size();
        int n = 0;
        while (n < n2) {
            Object e = arrayList.get(n);
            ++n;
            ExportRequest exportRequest = (ExportRequest)e;
            ExportSource request = (ExportSource)hashMap.get(NativeExportHelper.computeCacheKey(exportRequest.element, exportRequest.configuration));
            if (request == null) continue;
            arrayList2.add(request);
        }
        return arrayList2;
    }

    /**
     * Mixes type, sequence, each UUID's high then low half, and the configuration hash in the
     * usual times-31 scheme, letting long overflow wrap. Example: type 1, sequence 2 and no UUIDs
     * give (527+1)*31+2 = 16370, then 16370*31 = 507470 plus the configuration hash. UUID order
     * matters, and configurations with equal properties share keys.
     */
    public static long computeCacheKey(ExportElement exportElement, ExportConfiguration exportConfiguration) {
        long l = (527L + exportElement.type) * 31L + exportElement.sequence;
        ArrayList uuids = exportElement.uuids;
        int n2 = uuids.size();
        int n = 0;
        while (n < n2) {
            Object e = uuids.get(n);
            ++n;
            UUID uuid = (UUID)e;
            long l2 = (uuid.getMostSignificantBits() + l * 31L) * 31L;
            l = uuid.getLeastSignificantBits() + l2;
        }
        return l * 31L + exportConfiguration.hashCode();
    }

    /**
     * The element itself is not kept in the source; only the configuration and the native result's
     * fields are.
     */
    public static ExportSource createSource(ExportElement exportElement, ExportConfiguration exportConfiguration, NativeExportResult current) {
        CustomSize customSize = new CustomSize(current.width, current.height);
        File file = new File(current.path);
        MediaType imageMimeTypes = ImageFormat.getMediaType(current.format);
        String string = current.label;
        String string2 = current.extension;
        int n = current.pageIndex;
        double d = current.dpi;
        ExportSource exportSource = new ExportSource(exportElement, exportConfiguration, customSize, n, d, file, imageMimeTypes, current.prefix, string, string2);
        return exportSource;
    }

    private static native String nativeGetWorkingFolder();

    /**
     * Entries are removed through the iterator so the map isn't modified mid-iteration; a null
     * editor or a task id of 0 skips the native cancel but still drops the entry.
     */
    public final void cancelPendingWhere(Predicate predicate) {
        Iterator iterator = this.pendingRequests.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry entry = (Map.Entry)iterator.next();
            if (!predicate.test((Long)entry.getKey())) continue;
            PendingExport pendingExport = (PendingExport)entry.getValue();
            NativeEditor nativeEditor = this.editor;
            if (nativeEditor != null) {
                long taskId = pendingExport.taskId;
                if (taskId != 0L) {
                    nativeEditor.cancelTask(taskId);
                }
            }
            iterator.remove();
        }
    }

    public final void refreshWorkingFolder() {
        String string = NativeExportHelper.nativeGetWorkingFolder();
        // A null reply clears the folder, which makes every later export fail its folder check.
        this.workingFolder = string != null ? new File(string) : null;
    }

    public final void pruneStaleEntries(ArrayList arrayList, DocumentExportSettings documentExportSettings) {
        HashSet collection = this.activeKeys;
        // Every key that some current element and one of its stored configurations would produce
        // counts as live.
        collection.clear();
        int n2 = arrayList.size();
        int n = 0;
        while (n < n2) {
            Object e = arrayList.get(n);
            ++n;
            ExportElement exportElement = (ExportElement)e;
            for (ExportConfiguration exportConfiguration : (List<ExportConfiguration>)documentExportSettings.getExportConfigurationsForSource(exportElement)) {
                collection.add(NativeExportHelper.computeCacheKey(exportElement, exportConfiguration));
            }
        }
        Iterator iterator = this.exportCache.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry entry = (Map.Entry)iterator.next();
            // An entry survives only if its key is live; otherwise its file is deleted first,
            // whether or not the delete succeeds.
            if (collection.contains(entry.getKey())) continue;
            File file = ((ExportSourceHolder)entry.getValue()).exportSource.file;
            if (file != null) {
                file.delete();
            }
            iterator.remove();
        }
        this.cancelPendingWhere(new MatchPredicate(2, this));
    }

    public final void exportBatch(TaskState task, ArrayList arrayList, DocumentExportSettings settings, ValueReceiver consumer) {
        // Needs an editor and a folder that exists or can be created and is a directory; otherwise
        // the consumer gets BatchExportResult(1) at once.
        if (this.editor == null || this.workingFolder == null || !this.workingFolder.exists() && !this.workingFolder.mkdirs() || !this.workingFolder.isDirectory()) {
            consumer.accept(new BatchExportResult(1));
            return;
        }
        ArrayList<ExportRequest> arrayList2 = new ArrayList<ExportRequest>();
        int n2 = arrayList.size();
        int n = 0;
        while (n < n2) {
            Object e = arrayList.get(n);
            ++n;
            ExportElement exportElement = (ExportElement)e;
            for (ExportConfiguration exportConfiguration : (List<ExportConfiguration>)settings.getExportConfigurationsForSource(exportElement)) {
                // Each configuration is copied so later edits to the stored one can't change a
                // request's key or the bytes sent.
                arrayList2.add(new ExportRequest(exportElement, new ExportConfiguration(exportConfiguration)));
            }
        }
        // Elements with no stored configurations add nothing; if no requests remain, the same
        // result code 1 as a bad folder is returned.
        if (arrayList2.isEmpty()) {
            consumer.accept(new BatchExportResult(1));
            return;
        }
        HashMap<Long, ExportSource> hashMap = new HashMap<Long, ExportSource>();
        ArrayList<ExportRequest> arrayList3 = new ArrayList<ExportRequest>();
        // Cached outputs go straight into the map, and only misses are sent to native code.
        for (ExportRequest current2 : arrayList2) {
            long computeCacheKey = NativeExportHelper.computeCacheKey(current2.element, current2.configuration);
            ExportSourceHolder holder = this.exportCache.get(computeCacheKey);
            ExportSource source = holder != null ? holder.exportSource : null;
            if (source != null) {
                hashMap.put(computeCacheKey, source);
                continue;
            }
            arrayList3.add(current2);
        }
        if (arrayList3.isEmpty()) {
            // Every request was cached, so the results are returned at once, in request order.
            consumer.accept(new BatchExportResult(NativeExportHelper.resolveSources(arrayList2, hashMap)));
            return;
        }
        NativeEditor nativeEditor = this.editor;
        String absolutePath = this.workingFolder.getAbsolutePath();
        // The starting capacity assumes 192 bytes per request with a 256-byte floor; the builder
        // grows if that is too small.
        FlatBufferBuilder builder = new FlatBufferBuilder(Math.max(256, arrayList3.size() * 192));
        int count = arrayList3.size();
        int[] nArray = new int[count];
        for (int i5 = 0; i5 < arrayList3.size(); ++i5) {
            ExportRequest request = arrayList3.get(i5);
            ExportElement exportElement = request.element;
            int type = exportElement.type;
            ArrayList uuids = exportElement.uuids;
            ExportConfiguration exportConfiguration = request.configuration;
            int n4 = ParcelSerializer.createElement(builder, type, uuids);
            int configurationOffset = Checks2.createConfiguration(builder, exportConfiguration);
            // Each entry table holds the element at slot 0 and the configuration at slot 1, the
            // same shape that requestExport sends as its root.
            builder.startTable(2);
            builder.addOffset(1, configurationOffset, 0);
            builder.addOffset(0, n4, 0);
            nArray[i5] = builder.endTable();
        }
        builder.startVector(4, count, 4);
        // Offsets are added last to first because FlatBuffers builds vectors back to front, which
        // leaves entry 0 first.
        for (int i5 = count - 1; i5 >= 0; --i5) {
            builder.addOffset(nArray[i5]);
        }
        int vectorOffset = builder.endVector();
        builder.startTable(1);
        builder.addOffset(0, vectorOffset, 0);
        builder.finish(builder.endTable());
        // The callback receives the misses, the cached outputs and the full request list.
        long taskId = nativeEditor.exportBatchAsync(absolutePath, builder.sizedByteArray(), new BatchExportCallback(this, task, consumer, arrayList3, hashMap, arrayList2));
        // A zero id means no task was started, so no cancellation is attached to the task.
        if (taskId != 0L) {
            ExportCancellation cancellation = new ExportCancellation(this, taskId);
            task.setSource(cancellation);
        }
    }

    public final void requestExport(ExportElement exportElement, ExportConfiguration exportConfiguration, ValueReceiver consumer) {
        long l = NativeExportHelper.computeCacheKey(exportElement, exportConfiguration);
        ExportSourceHolder holder = this.exportCache.get(l);
        ExportSource source = holder != null ? holder.exportSource : null;
        if (source != null) {
            consumer.accept(source);
            return;
        }
        Long object2 = l;
        HashMap hashMap = this.pendingRequests;
        PendingExport pending = (PendingExport)hashMap.get(object2);
        // A request for a key already in flight just joins its callback list, so one native job
        // serves every caller.
        if (pending != null) {
            pending.callbacks.add(consumer);
            return;
        }
        // The folder check comes after the cache and pending checks, so callers waiting on an
        // in-flight key are unaffected by a failure here.
        if (this.editor == null || this.workingFolder == null || !this.workingFolder.exists() && !this.workingFolder.mkdirs() || !this.workingFolder.isDirectory()) {
            consumer.accept(null);
            return;
        }
        // The copy keeps the in-flight job's configuration fixed even if the caller later edits
        // theirs; its properties are equal to those the key was computed from, so the key still
        // matches.
        ExportConfiguration configurationCopy = new ExportConfiguration(exportConfiguration);
        PendingExport pendingExport = new PendingExport(exportElement, configurationCopy);
        pendingExport.callbacks.add(consumer);
        hashMap.put(l, pendingExport);
        NativeEditor nativeEditor = this.editor;
        String absolutePath = this.workingFolder.getAbsolutePath();
        int type = exportElement.type;
        ArrayList uuids = exportElement.uuids;
        FlatBufferBuilder builder = new FlatBufferBuilder(192);
        int n = ParcelSerializer.createElement(builder, type, uuids);
        int n2 = Checks2.createConfiguration(builder, configurationCopy);
        builder.startTable(2);
        builder.addOffset(1, n2, 0);
        builder.addOffset(0, n, 0);
        builder.finish(builder.endTable());
        // The returned id lets cancelPendingWhere cancel this task, and that method treats zero as
        // nothing to cancel.
        pendingExport.taskId = nativeEditor.exportSingleAsync(absolutePath, builder.sizedByteArray(), new SingleExportCallback(this, l));
    }
}
