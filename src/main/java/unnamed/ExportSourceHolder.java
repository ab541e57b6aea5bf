/*
 * Mutable holder for a single ExportSource, null until assigned.
 */
package unnamed;

import com.obritra.export.ExportSource;

public final class ExportSourceHolder {
    public ExportSource exportSource;
}
