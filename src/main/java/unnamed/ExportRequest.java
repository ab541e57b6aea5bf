package unnamed;

import com.obritra.export.ExportConfiguration;
import com.obritra.export.ExportElement;

/**
 * One file of a batch export: an element exported with one of its configurations.
 */
public final class ExportRequest {
    public final ExportElement element;
    public final ExportConfiguration configuration;

    public ExportRequest(ExportElement element, ExportConfiguration configuration) {
        this.element = element;
        this.configuration = configuration;
    }
}
