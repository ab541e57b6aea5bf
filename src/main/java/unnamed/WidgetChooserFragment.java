/*
 * Panel fragment that shows a card of widgets for the editor as a grid grouped by category, and
 * keeps the card in step with the current widget and project. It registers with global settings,
 * the event bus and the widget manager in onCreate and removes all three in onDestroy. Project,
 * list and lifecycle callbacks all call refreshWidgets, which switches between the content and
 * progress views. animateCardIn and animateCardOut scale the card around the editor's widgets
 * button and toggle that button's activated state.
 */
package unnamed;

import androidx.constraintlayout.widget.ConstraintSet;
import androidx.recyclerview.widget.DefaultItemAnimator;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewPropertyAnimator;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;
import com.obritra.editor.EditorActivity;
import com.obritra.editor.ui.components.WidgetContainerView;
import com.obritra.settings.global.GlobalSettings;
import com.obritra.ui.views.InterceptingConstraintLayout;
import com.obritra.widgets.WidgetManager;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashSet;

import org.picquantmedia.grafika.R;

public class WidgetChooserFragment extends PanelSheetFragment implements EditorCallbacks, ProjectChangeListener, SettingsListener {

    public InterceptingConstraintLayout rootLayout;
    public View widgetsCard;
    public View contentView;
    public View progressView;
    public MaterialButton chooseLayoutButton;
    /**
     * Updated when a show or hide animation starts, not when it ends.
     */
    public boolean isCardShown;
    /**
     * Side the card was last pinned to in landscape: true means the parent's right edge, false the
     * left.
     */
    public boolean isLandscapeLayout;

    public WidgetListAdapter widgetAdapter;
    /**
     * refreshWidgets does nothing while this is null, and updateCardPivot reads its widgetsButton.
     */
    public EditorActivity editorActivity;
    /**
     * When set, its target is cast to EditorActivity to toggle the widgets button's activated
     * state.
     */
    public CacheHolder editorHolder;
    public WidgetContainerView widgetContainer;
    public boolean cardAnimating = false;

    public WidgetChooserFragment() {
        super(R.layout.fragment_widget_chooser);
    }

    @Override
    public final void onProjectChanged(String widgetName) {
        refreshWidgets();
    }

    /**
     * Shows the card, growing from the widgets button.
     */
    public final void animateCardIn() {
        if (widgetsCard == null) {
            return;
        }
        isCardShown = true;
        // The pivot must be set before scaling starts, otherwise the card grows from its old
        // pivot.
        updateCardPivot();
        widgetsCard.setVisibility(View.VISIBLE);

        ViewPropertyAnimator animator = widgetsCard.animate();
        // Cancelling first stops a running hide, so the new animation continues from the card's
        // current scale and alpha.
        animator.cancel();
        animator.setListener(new AnimatorActionDispatcher(14, this));
        animator.setDuration(100);
        animator.scaleX(1.0f).scaleY(1.0f).alpha(1.0f);

        if (editorHolder != null) {
            ((EditorActivity) editorHolder.target).widgetsButton.setActivated(true);
        }
        refreshWidgets();
    }

    /**
     * With scale set, the card shrinks and fades to 0.1; without it, only alpha drops to 0.3. This
     * method never changes visibility and does not check widgetsCard, so it must run only after
     * onViewCreated has found the card.
     */
    public final void animateCardOut(boolean scale) {
        isCardShown = false;

        updateCardPivot();

        ViewPropertyAnimator animator = widgetsCard.animate();
        animator.cancel();
        animator.setListener(new AnimatorActionDispatcher(14, this));
        animator.setDuration(100);
        if (scale) {
            animator.scaleX(0.1f).scaleY(0.1f).alpha(0.1f);
        } else {
            animator.alpha(0.3f); // alpha: 0f - 1f
        }

        if (editorHolder != null) {
            ((EditorActivity) editorHolder.target).widgetsButton.setActivated(false);
        }
    }

    @Override
    public final void onSettingsChanged(GlobalSettings settings) {
    }

    @Override
    public final void onStart() {
        super.onStart();
        refreshWidgets();
    }

    /**
     * Builds the adapter before any view exists so onViewCreated can attach it, with this fragment
     * as its listener and an inflater from the current context. It then registers with settings,
     * with the event bus (added straight into its listener set through a WeakReference), and with
     * the widget manager.
     */
    @Override
    public final void onCreate(Bundle args) {
        super.onCreate(args);

        widgetAdapter = new WidgetListAdapter(new EqualityChecker(23));
        widgetAdapter.listener = this;
        widgetAdapter.inflater = LayoutInflater.from(widgetAdapter.context = getContext());

        // settings
        GlobalSettings.instance.addListener(this);

        ((HashSet) EventBusHolder.instance.bus.listeners).add(new WeakReference<>(this));
        isCardShown = false;

        WidgetManager.instance.listeners.add(this);
    }

    @Override
    public final void onProjectListChanged() {
        refreshWidgets();
    }

    @Override
    public final void onPause() {
        super.onPause();
    }

    /**
     * Refreshes on stop as well as on start; refreshWidgets does nothing once the view is gone.
     */
    @Override
    public final void onStop() {
        super.onStop();
        refreshWidgets();
    }

    /**
     * Acts only in landscape and only when right-handed mode differs from the side last applied.
     * It then clones the current constraints, clears the card's left and right anchors, and
     * reattaches one side to the parent: right for right-handed, left otherwise. Portrait leaves
     * the constraints untouched.
     */
    public final void updateLayoutForOrientation() {
        int orientation = getResources().getConfiguration().orientation;
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            // change layout orientation if needed
            boolean isRightHanded = GlobalSettings.instance.getUiRightHandedMode();
            if (isLandscapeLayout != isRightHanded) {
                isLandscapeLayout = isRightHanded;

                ConstraintSet constraintSet = new ConstraintSet();
                constraintSet.clone(rootLayout);
                // sides: 1 = left, 2 = right; 0 = parent
                constraintSet.clear(R.id.widgets_card, 1);
                constraintSet.clear(R.id.widgets_card, 2);

                if (isLandscapeLayout) {
                    // align widget card to parent's right side
                    constraintSet.connect(R.id.widgets_card, 2, 0, 2);
                } else {
                    // align widget card to parent's left side
                    constraintSet.connect(R.id.widgets_card, 1, 0, 1);
                }

                // The constraints are written to the children, any constraint set stored on the
                // layout is cleared, and a new layout pass is requested.
                constraintSet.applyTo(rootLayout);
                rootLayout.setConstraintSet(null);
                rootLayout.requestLayout();
            }
        }
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {

        // Without a context nothing is found or bound, and all view fields stay unset.
        if (getContext() == null) {
            return;
        }

        // Starting at true means the constraints are rewritten only if right-handed mode is off.
        isLandscapeLayout = true;

        rootLayout = (InterceptingConstraintLayout) view;
        rootLayout.setOnTouchListener(new TouchListener(2, this));

        widgetsCard = view.findViewById(R.id.widgets_card);
        contentView = view.findViewById(R.id.content);
        progressView = view.findViewById(R.id.progress);

        chooseLayoutButton = view.findViewById(R.id.btn_choose_layout);
        chooseLayoutButton.setOnClickListener(new ClickActionDispatcher(17, this));

        DefaultItemAnimator animator = new DefaultItemAnimator();
        animator.setSupportsChangeAnimations(false);

        // The adapter built in onCreate is attached here; change animations are off, so refreshed
        // rows are not cross-faded.
        RecyclerView widgetsRecycler = view.findViewById(R.id.list);
        widgetsRecycler.setAdapter(widgetAdapter);
        widgetsRecycler.setItemAnimator(animator);

        // Grid items are built only when the list has a GridLayoutManager. Each catalog category
        // becomes one cell, and the last cell of a group is followed by empty cells (id -1) so the
        // next group starts a new row. The final category is never padded because it has no next
        // entry.
        GridLayoutManager widgetsLayoutManager = (GridLayoutManager) widgetsRecycler.getLayoutManager();
        if (widgetsLayoutManager != null) {
            int gridSpanCount = widgetsLayoutManager.getSpanCount();
            int groupItemIndex = 0;

            // Trace with span 3 and groups A, A, A, A, B: the index after each A goes 1, 2, 0; the
            // fourth A ends its group at column 0, so two fillers complete that row and B starts
            // at index 0.
            ArrayList<WidgetCategory> categories = WidgetCatalog.entries;
            ArrayList<WidgetItem> widgetItems = new ArrayList<>();
            for (int i = 0; i < categories.size(); i++) {
                WidgetCategory category = categories.get(i);
                boolean isLastRowInGroup = false;

                if (i < categories.size() - 1) {
                    WidgetCategory nextCategory = categories.get(i + 1);
                    // a group id of -1 means the entry stands alone
                    isLastRowInGroup = category.groupId == -1 || category.groupId != nextCategory.groupId;
                }

                widgetItems.add(new WidgetItem(category.widgetId));

                if (isLastRowInGroup) {
                    groupItemIndex++;

                    // insert empty cells in last row of the group
                    while (groupItemIndex < gridSpanCount) {
                        widgetItems.add(new WidgetItem(-1));
                        groupItemIndex++;
                    }

                    groupItemIndex = 0;
                } else {
                    groupItemIndex++;
                    groupItemIndex = groupItemIndex % gridSpanCount;
                }
            }

            widgetAdapter.setItems(widgetItems);
        }

        updateLayoutForOrientation();
        refreshWidgets();
    }

    /**
     * Removes the settings, event bus and widget manager registrations made in onCreate.
     */
    @Override
    public final void onDestroy() {
        super.onDestroy();

        // settings
        GlobalSettings.instance.removeListener(this);

        EventBusHolder.instance.bus.unregister(this);
        WidgetManager.instance.listeners.remove(this);
    }

    /**
     * Maps the widgets button's bounds from its own coordinates into the root view's, then into
     * the card's, and uses their centre as the card's pivot. It is skipped until the root is
     * attached to a window, and it needs editorActivity to be set.
     */
    public final void updateCardPivot() {
        ViewGroup rootView = ((ViewGroup) rootLayout.getRootView());
        if (rootView.isAttachedToWindow()) {
            View anchorView = editorActivity.widgetsButton;

            Rect childBounds = new Rect();
            anchorView.getDrawingRect(childBounds);
            rootView.offsetDescendantRectToMyCoords(anchorView, childBounds);
            rootView.offsetRectIntoDescendantCoords(widgetsCard, childBounds);

            widgetsCard.setPivotX(childBounds.centerX());
            widgetsCard.setPivotY(childBounds.centerY());
        }
    }

    /**
     * Needs both a view and an editor activity. It passes the adapter's item count to
     * refreshItems, then shows content if the widget manager has a current widget and the progress
     * view otherwise. The button shows the label of the widget's current ItemGroup when there is
     * one, and no text when there is no widget.
     */
    public final void refreshWidgets() {
        if (getView() != null && editorActivity != null) {
            WidgetListAdapter widgetAdapter = this.widgetAdapter;
            widgetAdapter.refreshItems(widgetAdapter.getItemCount());

            WidgetInstance widget = WidgetManager.instance.current;
            boolean hasRenderers = widget != null;

            contentView.setVisibility(hasRenderers ? View.VISIBLE : View.GONE);
            progressView.setVisibility(hasRenderers ? View.GONE : View.VISIBLE);

            if (hasRenderers) {
                ItemGroup renderer = (ItemGroup) widget.current();
                if (renderer != null) {
                    chooseLayoutButton.setText(renderer.label);
                }
            } else {
                chooseLayoutButton.setText(null);
            }
        }
    }

}
