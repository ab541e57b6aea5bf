package unnamed;

import android.os.Bundle;
import android.view.View;

import com.google.android.material.button.MaterialButton;
import com.obritra.editor.Expression;
import com.obritra.ui.views.ValueControlsLayout;

import org.picquantmedia.grafika.R;

/**
 * A nudge panel over an engine table: the horizontal and vertical values (ControlAdapter), four
 * nudge buttons (onSelect with the direction 0 left, 1 up, 2 right, 3 down: the order is
 * inferred), Clear and Reset. NativeEditorFragment nudges the path editor's nodes, ItemNudgeFragment
 * the selected items; each reads its own table. A new table refreshes the panel (DeferredAction 20).
 */
public abstract class BaseEditorFragment extends BaseToolboxFragment implements PendingChangesFragment {
    public ValueControlsLayout controlsX;
    public ValueControlsLayout controlsY;
    public final MaterialButton[] nudgeButtons = new MaterialButton[4];

    public abstract boolean clearValue();

    public abstract void setExpression(int value, Expression expression);

    public abstract double getValue(int range);

    public abstract double getScale();

    public abstract boolean hasFlagSet();

    public abstract boolean isFlagSetAt(int i);

    public abstract void onReset();

    public abstract void onSelect(int direction);

    public abstract boolean isVisibleAt(int i);

    @Override
    public final int getLayoutResId() {
        return R.layout.fragment_node_nudge;
    }

    @Override
    public final String getTitle() {
        return getString(R.string.nudge);
    }

    /** Binds the views; a subclass attaches its controls after this. */
    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        controlsX = view.findViewById(R.id.controls_x);
        controlsX.setHostFragment(this);
        controlsX.setCallback(new ControlAdapter(this, 0));
        controlsY = view.findViewById(R.id.controls_y);
        controlsY.setHostFragment(this);
        controlsY.setCallback(new ControlAdapter(this, 1));

        int[] ids = {R.id.btn_nudge_left, R.id.btn_nudge_up, R.id.btn_nudge_right, R.id.btn_nudge_down};
        for (int i = 0; i < ids.length; i++) {
            int direction = i;
            nudgeButtons[i] = view.findViewById(ids[i]);
            nudgeButtons[i].setOnClickListener(v -> onSelect(direction));
        }
        view.findViewById(R.id.btn_clear).setOnClickListener(v -> clearValue());
        view.findViewById(R.id.btn_reset).setOnClickListener(v -> onReset());
    }

    /** Shows which values the table offers and whether they and the nudge buttons can change. */
    @Override
    public final void flushPendingChanges() {
        if (!isAdded() || controlsX == null) {
            return;
        }
        controlsX.setVisibility(isVisibleAt(0) ? View.VISIBLE : View.GONE);
        controlsY.setVisibility(isVisibleAt(1) ? View.VISIBLE : View.GONE);
        for (MaterialButton button : nudgeButtons) {
            button.setEnabled(hasFlagSet());
        }
    }

    /** Shows the table's values. */
    @Override
    public final void applyPendingChanges() {
        if (isAdded() && controlsX != null) {
            controlsX.refreshDisplay();
            controlsY.refreshDisplay();
        }
    }
}
