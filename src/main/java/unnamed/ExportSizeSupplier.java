package unnamed;

import java.util.function.Function;

import com.obritra.media.ImageFormat;

/**
 * Labels the choices of the export dialog's popups: kind 0 a format id (its format name), kind 1
 * a resolution in dpi ("150 dpi").
 */
public final class ExportSizeSupplier implements Function {
    public final ShareHost host;
    public final int kind;

    public ExportSizeSupplier(ShareHost host, int kind) {
        this.host = host;
        this.kind = kind;
    }

    @Override
    public final Object apply(Object id) {
        int value = (Integer) id;
        if (kind == 0) {
            return host.getString(ImageFormat.getFormatNameResource(value));
        }
        return value + " dpi";
    }
}
