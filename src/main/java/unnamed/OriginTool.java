/*
 * An editor toolbar item for changing the item origin. It draws a white dot-grid icon whose sizes
 * are given in density-independent units. It always reports checked and never selectable. On click
 * it opens a dialog preloaded from the global item-origin setting, with a callback tied to the
 * activity.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;

import com.obritra.editor.EditorActivity;
import com.obritra.platform.AndroidUtils;
import com.obritra.settings.global.GlobalSettings;

import org.picquantmedia.grafika.R;

public final class OriginTool extends WidgetCategory {
    /**
     * isChecked always returns true, and isSelectable always returns false.
     */
    public OriginTool(int i, int order) {
        super(i, order);
    }

    @Override
    public final Drawable createIcon(Context context) {
        DotGridDrawable dotGridDrawable = new DotGridDrawable();
        Resources resources = context.getResources();
        dotGridDrawable.cellSize = AndroidUtils.dimensionToPixelsFloat(resources, 6.0f);
        dotGridDrawable.intrinsicSize = AndroidUtils.dimensionToPixels(resources, 24.0f);
        // Unit 1 is COMPLEX_UNIT_DIP, so 2 dp becomes 2 × density pixels, for example 6 px at
        // density 3.
        float applyDimension = TypedValue.applyDimension(1, 2.0f, resources.getDisplayMetrics());
        // The same value is used as the drawable's stroke width and as the paint's stroke width.
        dotGridDrawable.strokeWidth = applyDimension;
        dotGridDrawable.gap = TypedValue.applyDimension(1, 1.0f, resources.getDisplayMetrics());
        dotGridDrawable.margin = TypedValue.applyDimension(1, 2.0f, resources.getDisplayMetrics());
        Paint paint = new Paint();
        dotGridDrawable.paint = paint;
        paint.setStrokeWidth(applyDimension);
        // -1 is 0xFFFFFFFF, which is opaque white.
        paint.setColor(-1);
        return dotGridDrawable;
    }

    @Override
    public final String getLabel(Context context) {
        return context.getString(R.string.change_origin);
    }

    @Override
    public final boolean isChecked(EditorActivity editorActivity) {
        return true;
    }

    @Override
    public final boolean isSelectable() {
        return false;
    }

    @Override
    public final void onClick(EditorActivity editorActivity) {
        int itemOrigin = GlobalSettings.instance.getItemOrigin();
        ItemOriginDialog originDialog = new ItemOriginDialog();
        // The origin packs horizontal in bits 2–3 and vertical in bits 0–1. For example, 9 (binary
        // 1001) gives horizontal 2 and vertical 1.
        originDialog.horizontal = (itemOrigin >> 2) & 3;
        originDialog.vertical = itemOrigin & 3;
        originDialog.callback = new OriginListener(editorActivity, 1);
        originDialog.show(editorActivity.getSupportFragmentManager(), "origin");
    }
}
