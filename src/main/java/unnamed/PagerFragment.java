package unnamed;

import android.os.Bundle;
import android.view.View;

import com.obritra.editor.NativeEditor;

import org.picquantmedia.grafika.R;

/**
 * The transform page (TRANSFORM): its buttons (EditorToolbarClickListener) open the move, rotate,
 * scale, resize and skew panels, which a tab or page index picks in the same order, apply a size
 * template and toggle the ratio lock. Both act on the transform controls (nativeControls, also
 * handed out as pages): a template's size as command 8, the lock as command 1; the lock's state is
 * slot 8 of their table (inferred).
 */
public class PagerFragment extends BaseToolboxFragment {
    public static final ColorEditAction[] PAGES = {ColorEditAction.TRANSFORM_MOVE, ColorEditAction.TRANSFORM_ROTATE,
            ColorEditAction.TRANSFORM_SCALE, ColorEditAction.TRANSFORM_RESIZE, ColorEditAction.TRANSFORM_SKEW};
    private static final int[] BUTTONS = {R.id.btn_move, R.id.btn_rotate, R.id.btn_scale, R.id.btn_resize, R.id.btn_skew};

    public EditorControlNode nativeControls;
    public Object pages;
    public View optionButton;

    @Override
    public final int getLayoutResId() {
        return R.layout.fragment_transform;
    }

    @Override
    public final String getTitle() {
        return getString(R.string.transform);
    }

    public final boolean isOptionActive() {
        return nativeControls != null && nativeControls.isActive();
    }

    public final void selectAction(ColorEditAction action) {
        showPanel(action, null, false);
    }

    public final void selectPage(int index) {
        selectAction(PAGES[index]);
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        NativeEditor editor = getNativeEditor();
        if (editor != null) {
            nativeControls = new EditorControlNode(editor, 19, (byte) 0);
            pages = nativeControls;
            addControls(nativeControls, this::updateOption);
        }
        for (int i = 0; i < BUTTONS.length; i++) {
            view.findViewById(BUTTONS[i]).setOnClickListener(new EditorToolbarClickListener(this, i + 2));
        }
        view.findViewById(R.id.btn_templates).setOnClickListener(new EditorToolbarClickListener(this, 1));
        optionButton = view.findViewById(R.id.btn_ratio_lock);
        optionButton.setOnClickListener(new EditorToolbarClickListener(this, 0));
        updateOption();
    }

    public final void updateOption() {
        if (optionButton != null) {
            optionButton.setActivated(isOptionActive());
        }
    }

    @Override
    public final void onDestroyView() {
        if (nativeControls != null) {
            removeControls(nativeControls);
            nativeControls.detach();
            nativeControls = null;
            pages = null;
        }
        super.onDestroyView();
    }
}
