package unnamed;

import com.obritra.export.ExportSource;
import com.obritra.export.NativeExportHelper;

/**
 * Receives the engine's result of one single export (null when it failed), caches the source it
 * describes under the export's key and hands it to every callback waiting for that key.
 */
public final class SingleExportCallback implements ValueReceiver {
    public final NativeExportHelper helper;
    public final long key;

    public SingleExportCallback(NativeExportHelper helper, long key) {
        this.helper = helper;
        this.key = key;
    }

    public final void onResult(NativeExportResult result) {
        PendingExport pending = (PendingExport) helper.pendingRequests.remove(key);
        if (pending == null) {
            return;
        }
        ExportSource source = null;
        if (result != null) {
            source = NativeExportHelper.createSource(pending.element, pending.configuration, result);
            ExportSourceHolder holder = new ExportSourceHolder();
            holder.exportSource = source;
            helper.exportCache.put(key, holder);
        }
        for (ValueReceiver callback : pending.callbacks) {
            callback.accept(source);
        }
    }

    @Override
    public final void accept(Object result) {
        onResult((NativeExportResult) result);
    }
}
