package unnamed;

import java.util.ArrayList;

/**
 * The outcome of a batch export: the export sources of the requests in request order, or an
 * error code (1: the export could not be made) with no sources.
 */
public final class BatchExportResult {
    public final int error;
    public final ArrayList sources;

    public BatchExportResult(int error) {
        this.error = error;
        this.sources = null;
    }

    public BatchExportResult(ArrayList sources) {
        this.error = 0;
        this.sources = sources;
    }
}
