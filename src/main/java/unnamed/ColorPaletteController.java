package unnamed;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.obritra.editor.color.ColorManager;
import com.obritra.editor.color.ComplexColor;

import java.util.ArrayList;
import java.util.List;

/**
 * A list panel of the colour picker (the template palettes, the recently used colours): a
 * container with a list of swatches. reload fills the adapter with the recent colours.
 */
public final class ColorPaletteController extends Completable {
    public View container;
    public RecyclerView list;
    public ColorPaletteAdapter adapter;

    public ColorPaletteController(int mode, Object host, Object target) {
        super(mode, host, target);
    }

    /** Lists the recently used colours as colour cards (view type 2). */
    public final void reload() {
        List<ComplexColor> colors = ColorManager.getRecentlyUsedColors(Integer.MAX_VALUE, null);
        ArrayList<Object> items = new ArrayList<>(colors.size());
        for (ComplexColor color : colors) {
            items.add(new ColorItem(2, color));
        }
        adapter.submitList(items);
    }

    @Override
    public final void refresh() {
        if (adapter != null) {
            reload();
        }
    }

    @Override
    public final void setVisibility(int visibility) {
        container.setVisibility(visibility);
    }
}
