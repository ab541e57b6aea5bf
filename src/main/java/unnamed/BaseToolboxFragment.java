/*
 * Base for resizable editor tool panels: a shared frame layout hosts a content layout supplied by
 * the subclass, with title, back and done buttons and a drag handle. onCreateView restores the
 * content's last width in landscape or height in portrait from DynamicToolboxFragmentSizeManager,
 * keyed by the concrete class name. If nothing is saved, it falls back to the layout's declared
 * size, then to wrap content. setContentHeight and setContentWidth apply new sizes, save them
 * under the same key, call onSizeChanged when the saved pair changes, and can animate through a
 * delayed transition. onCreate must run before onCreateView so the pixel limits are set.
 */
package unnamed;

import androidx.transition.AutoTransition;
import androidx.transition.Transition;
import androidx.transition.TransitionManager;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Interpolator;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.shape.ShapeAppearanceModel;
import com.obritra.editor.EditorActivity;
import com.obritra.editor.NativeEditor;
import com.obritra.editor.ui.toolbox.DynamicToolboxFragmentSizeManager;
import com.obritra.platform.AndroidUtils;
import com.obritra.ui.views.ViewSwitcher;

import org.picquantmedia.grafika.R;

public abstract class BaseToolboxFragment extends EditorPanelFragment {
    public View contentView;
    public View dividerView;
    public TextView titleView;
    /**
     * Drag handle size in pixels, set in onCreate and also added into minExpandedHeight.
     */
    public int handleSizePx;
    public int marginPx;
    public MaterialButton backButton;
    public MaterialButton doneButton;
    public int defaultHeight;
    public MaterialButton dragHandle;
    /**
     * The handle size plus 28 dimension units, computed in onCreate.
     */
    public int minExpandedHeight;
    /**
     * Lower bound applied to a saved landscape width when onCreateView restores it.
     */
    public int minWidth;
    public boolean isLandscapeMode;
    public int maxWidth;
    public int maxHeight;
    /**
     * Last height applied by setContentHeight, starting at 0; a call with the same value returns
     * at once.
     */
    public int currentHeight;
    /**
     * Last width applied by setContentWidth; plays the same role for width as currentHeight does
     * for height.
     */
    public int expandedWidth;
    /**
     * Sizes declared by the content layout, as reported by the ViewSwitcher; used as fallbacks
     * only when positive.
     */
    public int originalWidth;
    public int originalHeight;
    public boolean isAnimatingHeight;

    /**
     * Hook for subclasses. It receives the saved width and height pair when a set call changes it,
     * where either value is -1 if that side was never saved. From onStart it receives raw layout
     * params instead, which may be -1 or -2.
     */
    public void onSizeChanged(int width, int height) {
    }

    public void onSizeSettled() {
    }

    /** A tap on the title; panels with a title action override this. */
    public void updateToolbox() {
    }

    /**
     * Acts only when both the editor and its activity are available: it performs editor action 1
     * and then navigates the activity to the main screen.
     */
    public void returnToMainScreen() {
        NativeEditor editor = getEditor();
        EditorActivity activity = getEditorActivity();
        if (editor != null && activity != null) {
            editor.performAction(1);
            activity.navigateTo(ColorEditAction.MAIN);
        }
    }

    /**
     * Key under which sizes are saved. Using the runtime class name gives each subclass its own
     * stored size, and instances of the same subclass share it.
     */
    public final String getToolboxKey() {
        return getClass().getName();
    }

    /**
     * Returns at once when the height equals currentHeight. Otherwise it creates the saved pair
     * with width -1 if none exists, or updates its height, and calls onSizeChanged only if the
     * saved value really changed. Example: with (300, 200) saved, height 250 saves and reports
     * (300, 250).
     */
    public final void setContentHeight(int height, boolean animate, long duration, Interpolator interpolator) {
        if (this.currentHeight != height) {
            this.currentHeight = height;
            String key = getToolboxKey();
            ToolboxSize size = DynamicToolboxFragmentSizeManager.getSize(key);
            boolean changed = true;
            if (size == null) {
                size = new ToolboxSize(-1, this.currentHeight);
                DynamicToolboxFragmentSizeManager.setSize(key, size);
            } else if (size.second != this.currentHeight) {
                size.second = this.currentHeight;
                DynamicToolboxFragmentSizeManager.setSize(key, size);
            } else {
                changed = false;
            }
            if (changed) {
                onSizeChanged(size.first, size.second);
            }
            ViewGroup.LayoutParams params = this.contentView.getLayoutParams();
            params.height = this.currentHeight;
            this.contentView.setLayoutParams(params);
            if (animate) {
                Transition animParams = new AutoTransition();
                animParams.setInterpolator(interpolator);
                animParams.setDuration(duration);
                // container is the panel root inflated in onCreateView, so the transition covers
                // the whole panel.
                TransitionManager.beginDelayedTransition(this.container, animParams);
            }
        }
    }

    /**
     * Width counterpart of setContentHeight. It writes into the first element of the saved pair,
     * using height -1 when no pair exists. Only the animated width change attaches a
     * SettleListener to the transition.
     */
    public final void setContentWidth(int width, boolean animate, long duration, Interpolator interpolator) {
        if (this.expandedWidth != width) {
            this.expandedWidth = width;
            String key = getToolboxKey();
            ToolboxSize size = DynamicToolboxFragmentSizeManager.getSize(key);
            boolean changed = true;
            if (size == null) {
                size = new ToolboxSize(this.expandedWidth, -1);
                DynamicToolboxFragmentSizeManager.setSize(key, size);
            } else if (size.first != this.expandedWidth) {
                size.first = this.expandedWidth;
                DynamicToolboxFragmentSizeManager.setSize(key, size);
            } else {
                changed = false;
            }
            if (changed) {
                onSizeChanged(size.first, size.second);
            }
            ViewGroup.LayoutParams params = this.contentView.getLayoutParams();
            params.width = this.expandedWidth;
            this.contentView.setLayoutParams(params);
            if (animate) {
                Transition animParams = new AutoTransition();
                animParams.setInterpolator(interpolator);
                animParams.setDuration(duration);
                animParams.addListener(new SettleListener(this, 0));
                TransitionManager.beginDelayedTransition(this.container, animParams);
            }
        }
    }

    @Override
    public void onRightHandedModeChanged() {
        // The container and drag handle always sit on opposite sides, with the handle at the bottom.
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) this.container.getLayoutParams();
        // In right-handed mode the panel sits on the left and the handle on the right. The
        // handle's shape style and the card's 21-unit margin are mirrored to match, with the
        // margin always on the handle's side.
        params.gravity = this.rightHandedMode ? Gravity.LEFT : Gravity.RIGHT;
        this.container.setLayoutParams(params);
        FrameLayout.LayoutParams handleParams = (FrameLayout.LayoutParams) this.dragHandle.getLayoutParams();
        handleParams.gravity = (!this.rightHandedMode ? Gravity.LEFT : Gravity.RIGHT) | Gravity.BOTTOM;
        this.dragHandle.setLayoutParams(handleParams);
        if (this.rightHandedMode) {
            this.dragHandle.setShapeAppearanceModel(ShapeAppearanceModel.builder(getContext(), R.style.ShapeAppearance_App_DragHandle_Vertical_Left, 0).build());
        } else {
            this.dragHandle.setShapeAppearanceModel(ShapeAppearanceModel.builder(getContext(), R.style.ShapeAppearance_App_DragHandle_Vertical_Right, 0).build());
        }
        int marginPx = AndroidUtils.dimensionToPixels(getResources(), 21.0f);
        View frameCard = this.container.findViewById(R.id.frame_card);
        FrameLayout.LayoutParams params2 = (FrameLayout.LayoutParams) frameCard.getLayoutParams();
        if (this.rightHandedMode) {
            params2.leftMargin = 0;
            params2.rightMargin = marginPx;
        } else {
            params2.leftMargin = marginPx;
            params2.rightMargin = 0;
        }
        frameCard.setLayoutParams(params2);
    }

    public abstract int getLayoutResId();

    /**
     * Does nothing before the fragment is added or before onViewCreated has found the title view.
     */
    public final void refreshTitle() {
        if (isAdded() && this.titleView != null) {
            this.titleView.setText(getTitle());
        }
    }

    public abstract String getTitle();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fixed dimension values are converted to pixels for the current display; for example,
        // minWidth is 124 units scaled, and minExpandedHeight is the handle size plus 28 units.
        this.handleSizePx = AndroidUtils.dimensionToPixels(getResources(), 36.0f);
        this.defaultHeight = AndroidUtils.dimensionToPixels(getResources(), 28.0f);
        this.minExpandedHeight = this.handleSizePx + AndroidUtils.dimensionToPixels(getResources(), 28.0f);
        this.minWidth = AndroidUtils.dimensionToPixels(getResources(), 124.0f);
        this.marginPx = AndroidUtils.dimensionToPixels(getResources(), 12.0f);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without attaching to the parent; the root becomes container, which later layout
        // changes and transitions use.
        this.container = (ViewGroup) inflater.inflate(R.layout.fragment_dynamic_toolbox, container, false);
        ViewSwitcher switcher = (ViewSwitcher) this.container.findViewById(R.id.content);
        switcher.setLayoutResource(getLayoutResId());
        switcher.setLayoutInflater(getLayoutInflater());
        this.contentView = switcher.inflate();
        // Keeps the inflated content hierarchy out of the state that the parent saves and
        // restores.
        this.contentView.setSaveFromParentEnabled(false);
        this.originalWidth = switcher.getOriginalLayoutWidth();
        this.originalHeight = switcher.getOriginalLayoutHeight();
        ViewGroup.LayoutParams params = this.contentView.getLayoutParams();
        // Landscape restores the width. A saved width of 80 with minWidth 124 becomes 124. With no
        // saved width, the layout's own width is used if positive, else -2 (wrap content).
        if (getResources().getBoolean(R.bool.landscape_mode)) {
            ToolboxSize sizing = DynamicToolboxFragmentSizeManager.getSize(getToolboxKey());
            int t1 = sizing == null ? -1 : sizing.first;
            if (t1 >= 0) {
                params.width = Math.max(t1, this.minWidth);
            } else if (this.originalWidth > 0) {
                params.width = this.originalWidth;
            } else {
                params.width = -2;
            }
        } else {
            ToolboxSize sizing = DynamicToolboxFragmentSizeManager.getSize(getToolboxKey());
            // Portrait restores the height and forces the width to -1 (match parent); a saved
            // height of 0 or more is used as it is.
            int t1 = sizing == null ? -1 : sizing.second;
            if (t1 >= 0) {
                params.height = Math.max(t1, 0);
            } else if (this.originalHeight > 0) {
                params.height = this.originalHeight;
            } else {
                params.height = -2;
            }
            params.width = -1;
        }
        this.contentView.setLayoutParams(params);
        this.isLandscapeMode = getResources().getBoolean(R.bool.landscape_mode);
        // Right-handed mode is assumed here; onViewCreated then calls
        // checkRightHandedModeOnRotation.
        this.rightHandedMode = true;
        return this.container;
    }

    @Override
    public void onStart() {
        super.onStart();
        ViewGroup.LayoutParams params = this.contentView.getLayoutParams();
        // Reports the initial size from the layout params, which may be pixels or the -1 and -2
        // constants rather than the saved pair.
        onSizeChanged(params.width, params.height);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        this.backButton = (MaterialButton) view.findViewById(R.id.btn_back);
        this.backButton.setOnClickListener(new PanelNavigationClickListener(this, 0));
        this.doneButton = (MaterialButton) view.findViewById(R.id.btn_done);
        this.doneButton.setOnClickListener(new PanelNavigationClickListener(this, 1));
        // Looks up the view with id content again and replaces the reference set in onCreateView,
        // so later size changes apply to the view that holds that id.
        this.contentView = view.findViewById(R.id.content);
        this.dividerView = view.findViewById(R.id.divider);
        this.dragHandle = (MaterialButton) view.findViewById(R.id.drag_handle);
        // The drag handle may be absent from the layout; without it, no touch or click handling is
        // attached.
        if (this.dragHandle != null) {
            this.dragHandle.setOnTouchListener(new DragHandleTouchListener(this, getContext()));
            this.dragHandle.setOnClickListener(new ClickActionDispatcher(6, this));
        }
        this.titleView = (TextView) view.findViewById(R.id.title);
        // The title view must exist in the layout, because it is used here without a null check.
        this.titleView.setText(getTitle());
        this.titleView.setOnClickListener(new TitleClickListener(new TaskRunnable6(24, this)));
        this.checkRightHandedModeOnRotation();
    }
}
