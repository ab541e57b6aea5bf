package unnamed;

import android.view.View;
import android.widget.CheckBox;

import com.obritra.platform.AndroidUtils;

import org.picquantmedia.grafika.R;

import java.util.Arrays;

/**
 * The rotation panel's buttons: kind 0 picks the origin (0 the item's centre, 1 a custom point,
 * sent as the origin level, command 18), kind 1 the leave-copy option (the clicked check box),
 * kind 2 applies and closes. The scale panel's ScaleClickListener hands its shared kinds on here.
 */
public final class RotateClickListener implements View.OnClickListener {
    public final BaseFragment fragment;
    public final int kind;

    public RotateClickListener(BaseFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        BaseFragment fragment = this.fragment;
        switch (this.kind) {
            case 0:
                AndroidUtils.showSimplePopupMenu(view,
                        Arrays.asList(fragment.getString(R.string.item_center), fragment.getString(R.string.custom)),
                        value -> {
                            EditorControlNode node = fragment.controls;
                            if (node != null) {
                                node.sendDouble((Integer) value, 18);
                            }
                        });
                return;
            case 1: {
                EditorControlNode node = fragment.controls;
                if (node != null) {
                    node.setFlag(((CheckBox) view).isChecked());
                }
                return;
            }
            default:
                fragment.returnToMainScreen();
        }
    }
}
