package unnamed;

public class BatchExportCallback {
}
