package unnamed;

import android.content.Context;
import android.view.View;

import com.obritra.platform.AndroidUtils;

import org.picquantmedia.grafika.R;

import java.util.Arrays;
import java.util.List;

/**
 * Opens the choices of one stroke option under its button and sends the picked code to the
 * stroke controls: kind 0 placement (center, inside, outside), 1 cap (circle, none, square),
 * 2 join (miter, round, bevel), 3 dash style (solid, dashed, custom). The codes are the ones the
 * panel reads back from the stroke table.
 */
public final class StrokeOptionClickListener implements View.OnClickListener {
    public static final int[] COMMANDS = {3, 5, 15, 17};

    public final StrokeAdvancedOptionsFragment fragment;
    public final int kind;

    public StrokeOptionClickListener(StrokeAdvancedOptionsFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        Context context = view.getContext();
        List<String> items;
        switch (this.kind) {
            case 0:
                items = Arrays.asList(context.getString(R.string.center), context.getString(R.string.inside), context.getString(R.string.outside));
                break;
            case 1:
                items = Arrays.asList(context.getString(R.string.circle), context.getString(R.string.none), context.getString(R.string.square));
                break;
            case 2:
                items = Arrays.asList(context.getString(R.string.miter), context.getString(R.string.round), context.getString(R.string.bevel));
                break;
            default:
                items = Arrays.asList(context.getString(R.string.solid), context.getString(R.string.dashed), context.getString(R.string.custom));
                break;
        }
        int command = COMMANDS[Math.min(this.kind, 3)];
        AndroidUtils.showSimplePopupMenu(view, items, value -> {
            ControlsData data = this.fragment.data;
            if (data != null) {
                data.sendDouble(((Integer) value).doubleValue(), command);
            }
        });
    }
}
