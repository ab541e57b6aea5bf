/*
 * Binder callback stub that receives upload batches and hands them to a waiting thread through a
 * shared AtomicReference.
 */
package unnamed;

import android.os.Parcel;

import java.util.concurrent.atomic.AtomicReference;

public final class UploadBatchesCallbackStub extends BaseBinderStub implements UploadBatchesCallback {
    public final AtomicReference result;
    public final SessionController owner;

    public UploadBatchesCallbackStub(SessionController owner, AtomicReference result) {
        super("com.google.android.gms.measurement.internal.IUploadBatchesCallback");
        this.result = result;
        this.owner = owner;
    }

    @Override
    public final boolean onTransact(int code, Parcel data, Parcel reply) {
        // Only transaction code 2 is handled: the UploadBatchList is unmarshalled, the parcel is
        // checked for leftover data, and the batches are delivered. Other codes return false.
        if (code == 2) {
            UploadBatchList batches = (UploadBatchList) ParcelUtils.createTypedObject(data, UploadBatchList.CREATOR);
            ParcelUtils.enforceNoDataAvail(data);
            onUploadBatches(batches);
            return true;
        }
        return false;
    }

    @Override
    public final void onUploadBatches(UploadBatchList batch) {
        AtomicReference holder = result;
        synchronized (holder) {
            SessionController controller = owner;
            MeasurementContext context = (MeasurementContext) controller.context;
            ConfigHolder config = context.config;
            // The config is initialized before its logger is used for the count.
            MeasurementContext.ensureInitialized(config);

            int size = batch.batches.size();

            String message = "[sgtm] Got upload batches from service. count";
            config.logger.logValue(size, message);
            // The batch is stored and announced under the reference's monitor, so a thread waiting
            // on result wakes with the batch already set.
            holder.set(batch);

            holder.notifyAll();
        }
    }
}
