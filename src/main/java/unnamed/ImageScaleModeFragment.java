package unnamed;

import android.os.Bundle;
import android.view.View;

import com.obritra.tabs.SnappingTabView;

import org.picquantmedia.grafika.R;

/**
 * The image scale mode panel (IMAGE_SCALE_MODE), opened from an image shader's scale button: one
 * tab per mode (0 fill, 1 fit, 2 stretch: inferred, the sources name none), showing the mode of
 * the shader table's slot 18 (inferred) and sending a picked one as command 17. Closes when the
 * shader is no longer an image (status 2).
 */
public class ImageScaleModeFragment extends BaseToolboxFragment {
    public static final int[] MODE_LABELS = {R.string.fill, R.string.fit, R.string.stretch};

    public final ShaderPanelControls shader = new ShaderPanelControls(this);
    public GradientModel editorSession;
    public SnappingTabView tabView;

    @Override
    public final String getTitle() {
        return getString(R.string.scale__noun);
    }

    @Override
    public final int getLayoutResId() {
        return R.layout.fragment_image_scale_mode;
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        tabView = (SnappingTabView) view.findViewById(R.id.tab);
        shader.bindTabs(tabView, ShaderPanelControls.SCALE_MODE, MODE_LABELS);
        shader.attach(new DeferredAction(18, this));
        editorSession = shader.model;
        updateTabSelection();
    }

    @Override
    public final void onDestroyView() {
        shader.detach();
        editorSession = null;
        super.onDestroyView();
    }

    public final void resetState() {
        goBack();
    }

    public final void updateTabSelection() {
        if (tabView != null && shader.type() == 2) {
            shader.showTab(tabView, 18);
        }
    }
}
