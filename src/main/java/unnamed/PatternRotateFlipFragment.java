/*
 * Lets the user rotate and mirror a pattern shader with three buttons, and shows the shader's
 * current state on them. ShaderPanelControls is attached when the view is created, calls refresh
 * on each change, and is detached when the view is destroyed.
 */
package unnamed;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import org.picquantmedia.grafika.R;

/**
 * A pattern shader's rotation and mirroring (PATTERN_ROTATE_FLIP), opened from the pattern
 * options' rotation button: a quarter turn and the two flips (command 16 with 0, 1 or 2). It shows
 * the pattern's rotation in degrees (slot 38) and its flips (slot 40: 1 horizontal, 2 vertical),
 * both inferred.
 */
public class PatternRotateFlipFragment extends BaseToolboxFragment {
    public final ShaderPanelControls shader = new ShaderPanelControls(this);
    public Button rotateButton;
    public Button flipHorizontalButton;
    public Button flipVerticalButton;

    @Override
    public final String getTitle() {
        return getString(R.string.rotation);
    }

    @Override
    public final int getLayoutResId() {
        return R.layout.fragment_pattern_rotate_flip;
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        rotateButton = (Button) view.findViewById(R.id.btn_rotate);
        flipHorizontalButton = (Button) view.findViewById(R.id.btn_flip_horizontal);
        flipVerticalButton = (Button) view.findViewById(R.id.btn_flip_vertical);
        Button[] buttons = {rotateButton, flipHorizontalButton, flipVerticalButton};
        for (int i = 0; i < buttons.length; i++) {
            // Captured copy of the index, in the order of the buttons array: 0 rotates, 1 flips
            // horizontally, 2 flips vertically.
            int action = i;
            buttons[i].setOnClickListener(v -> shader.send(ShaderPanelControls.PATTERN_ROTATE_FLIP, action));
        }
        shader.attach(this::refresh);
        // Shows the current state at once, without waiting for the first change.
        refresh();
    }

    @Override
    public final void onDestroyView() {
        shader.detach();
        super.onDestroyView();
    }

    public final void refresh() {
        // There is nothing to update until onViewCreated has found the buttons.
        if (rotateButton == null) {
            return;
        }
        boolean pattern = shader.type() == 4;
        // Bit flags: for example, 3 activates both flip buttons, and 2 activates only the vertical
        // one.
        int flips = shader.getInt(40);
        rotateButton.setText(getString(R.string.rotation_degrees, shader.getInt(38)));
        flipHorizontalButton.setActivated((flips & 1) != 0);
        flipVerticalButton.setActivated((flips & 2) != 0);
        // For any shader type other than 4, the buttons still show the values but cannot be
        // pressed.
        rotateButton.setEnabled(pattern);
        flipHorizontalButton.setEnabled(pattern);
        flipVerticalButton.setEnabled(pattern);
    }
}
