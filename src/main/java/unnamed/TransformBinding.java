/*
 * Finds three value controls in a container view and wires each to one shared callback, each with
 * a different control id, then redraws them on request. The constructor does all binding. refresh
 * only redisplays the current values, so it is called after the state behind them changes.
 */
package unnamed;

import android.view.View;

import com.obritra.ui.views.ValueControlsLayout;

import org.picquantmedia.grafika.R;

/**
 * The transform tab of the 3D panel: the rotation about x, y and z, bound to the 3D controls
 * (controls 7 to 9, usable with any selection).
 */
public final class TransformBinding {
    public final LightingHost host;
    public final FieldSupplier2 callback;
    public final ValueControlsLayout rotationX;
    public final ValueControlsLayout rotationY;
    public final ValueControlsLayout rotationZ;

    public TransformBinding(LightingHost host, View container, FieldSupplier2 callback) {
        this.host = host;
        this.callback = callback;
        this.rotationX = bind(container, R.id.controls_three_d_rotation_x, 7);
        this.rotationY = bind(container, R.id.controls_three_d_rotation_y, 8);
        this.rotationZ = bind(container, R.id.controls_three_d_rotation_z, 9);
    }

    /**
     * Casts the view found under id without checking, so id must name a ValueControlsLayout inside
     * container.
     */
    public final ValueControlsLayout bind(View container, int id, int controlId) {
        ValueControlsLayout controls = (ValueControlsLayout) container.findViewById(id);
        controls.setHostFragment(this.host);
        // The three bindings share one callback and the same 1. Only controlId tells them apart.
        controls.setCallback(new ExpressionControlBinding(this.callback, 1, controlId));
        return controls;
    }

    public final void refresh() {
        this.rotationX.refreshDisplay();
        this.rotationY.refreshDisplay();
        this.rotationZ.refreshDisplay();
    }
}
