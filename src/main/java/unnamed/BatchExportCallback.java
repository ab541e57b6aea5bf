package unnamed;

import com.obritra.export.ExportConfiguration;
import com.obritra.export.ExportSource;
import com.obritra.export.NativeExportHelper;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Receives the engine's results of one batch export, in the order of the requests it was sent
 * (misses). Each result becomes a cached export source; then the consumer gets the sources of all
 * requests, cached ones included. No results (null) means the batch failed.
 */
public final class BatchExportCallback implements ValueReceiver {
    public final NativeExportHelper helper;
    public final TaskState task;
    public final ValueReceiver consumer;
    public final ArrayList misses;
    public final HashMap hits;
    public final ArrayList requests;

    public BatchExportCallback(NativeExportHelper helper, TaskState task, ValueReceiver consumer, ArrayList misses, HashMap hits, ArrayList requests) {
        this.helper = helper;
        this.task = task;
        this.consumer = consumer;
        this.misses = misses;
        this.hits = hits;
        this.requests = requests;
    }

    public final void onResult(Object[] results) {
        if (results == null) {
            consumer.accept(new BatchExportResult(1));
            return;
        }
        int count = Math.min(results.length, misses.size());
        for (int i = 0; i < count; i++) {
            NativeExportResult result = (NativeExportResult) results[i];
            if (result == null) {
                continue;
            }
            ExportRequest request = (ExportRequest) misses.get(i);
            ExportConfiguration configuration = request.configuration;
            long key = NativeExportHelper.computeCacheKey(request.element, configuration);
            ExportSource source = NativeExportHelper.createSource(request.element, configuration, result);
            ExportSourceHolder holder = new ExportSourceHolder();
            holder.exportSource = source;
            helper.exportCache.put(key, holder);
            hits.put(key, source);
        }
        consumer.accept(new BatchExportResult(NativeExportHelper.resolveSources(requests, hits)));
    }

    @Override
    public final void accept(Object results) {
        onResult((Object[]) results);
    }
}
