package unnamed;

import com.obritra.export.ExportConfiguration;
import com.obritra.export.ExportElement;

import java.util.ArrayList;

/** One export waiting for the engine: what is exported, how, the callbacks waiting for it and the engine's task id (0 until known). */
public final class PendingExport {
    public final ExportElement element;
    public final ExportConfiguration configuration;
    public final ArrayList<ValueReceiver> callbacks = new ArrayList<>();
    public long taskId;

    public PendingExport(ExportElement element, ExportConfiguration configuration) {
        this.element = element;
        this.configuration = configuration;
    }
}
