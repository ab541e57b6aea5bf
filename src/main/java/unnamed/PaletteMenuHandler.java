/*
 * Carries out the choice from a palette colour's long-press menu. The colour, its palette view and
 * its index are captured when the menu is built.
 */
package unnamed;

import android.content.Context;
import android.widget.Toast;

import com.obritra.editor.color.ColorManager;
import com.obritra.editor.color.ComplexColor;
import com.obritra.editor.ui.color.views.ColorPaletteView;
import com.obritra.platform.AndroidUtils;

import org.picquantmedia.grafika.R;

/**
 * The action picked in the menu of a long-pressed palette color: 0 copies the color, 1 deletes it
 * from the palette.
 */
public final class PaletteMenuHandler implements ValueReceiver {
    public final ColorPaletteView paletteView;
    public final ComplexColor color;
    public final Context context;
    public final int index;
    public final int kind;

    public PaletteMenuHandler(ColorPaletteView paletteView, ComplexColor color, Context context, int index, int kind) {
        this.paletteView = paletteView;
        this.color = color;
        this.context = context;
        this.index = index;
        this.kind = kind;
    }

    @Override
    public final void accept(Object value) {
        // The menu delivers the chosen row as a boxed Integer; values other than 0 and 1 do
        // nothing.
        switch ((Integer) value) {
            case 0:
                // Copies twice: into the colour manager's own store, then as a hex string onto the
                // system clipboard.
                ColorManager.copyColor(this.color);
                AndroidUtils.copyToClipboard(this.context, null, this.color.toHexString(true));
                Toast.makeText(this.context, R.string.toast_copied_to_clipboard, Toast.LENGTH_SHORT).show();
                return;
            case 1:
                // Removes by position, so index must still match the colour's place in the palette
                // view's current palette.
                ColorManager.INSTANCE.removeColorInPalette(this.paletteView.palette, this.index);
                return;
            default:
                return;
        }
    }
}
