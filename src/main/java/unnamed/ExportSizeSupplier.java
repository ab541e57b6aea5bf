package unnamed;

import java.util.function.Function;

import com.obritra.media.ImageFormat;

import org.picquantmedia.grafika.R;

/**
 * Labels the choices of the export dialog's popups: kind 0 a format id (its format name), kind 1
 * a resolution in dpi ("150 dpi"), or "Custom" for none.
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
        return value > 0 ? value + " dpi" : host.getString(R.string.custom);
    }
}
