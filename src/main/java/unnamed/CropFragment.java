package unnamed;

import android.os.Bundle;
import android.view.View;

import com.obritra.tabs.SnappingTabView;

import org.picquantmedia.grafika.R;

/**
 * The crop panel of an image (IMAGE_CROP), opened from an image shader's crop button, an image
 * item's menu and the editor's open_crop start. The crop itself is the engine's, on the canvas,
 * from the panel's start (command 18 with 0) to the frame's Done (1) or Cancel (2); Reset (3)
 * takes the crop away. The aspect tabs (free, square) send command 21; the shader table holds the
 * aspect in slot 20 and whether the image is cropped in slot 22 (all inferred).
 */
public class CropFragment extends BaseToolboxFragment {
    public static final int START = 0, DONE = 1, CANCEL = 2, RESET = 3;

    public final ShaderPanelControls shader = new ShaderPanelControls(this);
    public SnappingTabView aspectTabs;
    public View resetButton;
    /** Done or Cancel has ended the crop. */
    public boolean ended;

    @Override
    public final String getTitle() {
        return getString(R.string.crop);
    }

    @Override
    public final int getLayoutResId() {
        return R.layout.fragment_crop;
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        aspectTabs = (SnappingTabView) view.findViewById(R.id.tab);
        shader.bindTabs(aspectTabs, ShaderPanelControls.CROP_ASPECT, R.string.free, R.string.square);
        resetButton = view.findViewById(R.id.btn_reset);
        resetButton.setOnClickListener(v -> shader.send(ShaderPanelControls.CROP, RESET));
        view.findViewById(R.id.btn_cancel).setOnClickListener(v -> {
            end(CANCEL);
            goBack();
        });
        shader.attach(this::refresh);
        shader.send(ShaderPanelControls.CROP, START);
        refresh();
    }

    /** Leaving the panel otherwise (back, another item) cancels the crop. */
    @Override
    public final void onDestroyView() {
        if (!ended) {
            shader.send(ShaderPanelControls.CROP, CANCEL);
        }
        shader.detach();
        super.onDestroyView();
    }

    /** The frame's Done applies the crop, then leaves the panel as every panel's Done does. */
    @Override
    public final void returnToMainScreen() {
        end(DONE);
        super.returnToMainScreen();
    }

    public final void end(int how) {
        ended = true;
        shader.send(ShaderPanelControls.CROP, how);
    }

    public final void refresh() {
        if (aspectTabs != null) {
            shader.showTab(aspectTabs, 20);
            resetButton.setEnabled(shader.getInt(22) != 0);
        }
    }
}
