/*
 * Toolbox panel that edits corner radius, either as one value for all corners or as four separate
 * values, switched by a tab bar. onViewCreated looks up the five ValueControlsLayout widgets and
 * binds each to a CornerRadiusValueModel with a corner index. It then restores the last tab from
 * the static selectedTab and, when an editor exists, attaches an EditorControlNode registered
 * through addControls. showCornerMode toggles which container is shown, and refreshControls
 * redraws only the controls in the visible one. onDestroyView removes and detaches that session
 * before the view goes away.
 */
package unnamed;

import android.os.Bundle;
import android.view.View;

import com.google.android.material.tabs.TabLayout;
import com.obritra.editor.NativeEditor;
import com.obritra.ui.views.ValueControlsLayout;

import org.picquantmedia.grafika.R;

public class CornerRadiusFragment extends BaseToolboxFragment {

   /**
    * Static, so the chosen tab outlives this fragment instance and is restored the next time a
    * view is created.
    */
   public static int selectedTab = 0;
   public ValueControlsLayout allCornersControls;
   public ValueControlsLayout topLeftControls;
   public ValueControlsLayout topRightControls;
   public ValueControlsLayout bottomRightControls;
   public ValueControlsLayout bottomLeftControls;
   public View allCornersContainer;
   public View individualCornersContainer;
   /**
    * Non-null only between onViewCreated, when an editor exists, and onDestroyView.
    */
   public EditorControlNode editSession;


   @Override
   public final boolean isSupported(ItemState state) {
      // Supported only when at least one item exists and all of them match; for example, count 3
      // with matchingCount 2 returns false, and count 0 always returns false.
      int count = state.count;
      return count > 0 && state.matchingCount == count;
   }

   @Override
   public final int getLayoutResId() {
      return R.layout.fragment_shape_corner_radius;
   }

   @Override
   public final String getTitle() {
      return this.getString(R.string.corner_radius);
   }

   public final void showCornerMode(int mode) {
      if(mode == 0) {
         // 0 is View.VISIBLE and 8 is View.GONE, so only one of the two containers takes space.
         this.allCornersContainer.setVisibility(0);
         this.individualCornersContainer.setVisibility(8);
      } else if(mode == 1) {
         this.allCornersContainer.setVisibility(8);
         this.individualCornersContainer.setVisibility(0);
      }

      // A mode other than 0 or 1 leaves both containers as they are but is still stored.
      selectedTab = mode;
      this.refreshControls();
   }

   public final void bindControls(int corner, ValueControlsLayout controls) {
      controls.setHostFragment(this);
      // The corner index goes to the value model: 0 is all corners, and 1 to 4 are top-left,
      // top-right, bottom-right and bottom-left, as bound in onViewCreated.
      controls.setCallback(new CornerRadiusValueModel(this, corner));
   }

   public final void refreshControls() {
      // Skipped before onViewCreated has run or after the view is gone, because the container
      // fields are unset or stale then.
      if(getView() != null) {
         if(this.allCornersContainer.getVisibility() == 0) {
            this.allCornersControls.refreshDisplay();
         } else if(this.individualCornersContainer.getVisibility() == 0) {
            this.topLeftControls.refreshDisplay();
            this.topRightControls.refreshDisplay();
            this.bottomRightControls.refreshDisplay();
            this.bottomLeftControls.refreshDisplay();
         }

      }
   }

   @Override
   public final void onDestroyView() {
      EditorControlNode session = this.editSession;
      if(session != null) {
         // Controls are removed before detach, and the field is cleared so that a second call does
         // nothing.
         this.removeControls(session);
         this.editSession.detach();
         this.editSession = null;
      }

      super.onDestroyView();
   }

   @Override
   public final void onViewCreated(View view, Bundle savedState) {
      super.onViewCreated(view, savedState);
      this.allCornersContainer = view.findViewById(R.id.container_all_corners);
      ValueControlsLayout controls = this.allCornersControls = (ValueControlsLayout)view.findViewById(R.id.controls_all_corners);
      int shiftedLeft = 2 << 0;
      this.bindControls(0, controls);
      this.individualCornersContainer = view.findViewById(R.id.container_individual_corners);
      this.topLeftControls = (ValueControlsLayout)view.findViewById(R.id.controls_top_left_corner);
      this.topRightControls = (ValueControlsLayout)view.findViewById(R.id.controls_top_right_corner);
      this.bottomRightControls = (ValueControlsLayout)view.findViewById(R.id.controls_bottom_right_corner);
      this.bottomLeftControls = (ValueControlsLayout)view.findViewById(R.id.controls_bottom_left_corner);
      this.bindControls(1, this.topLeftControls);
      this.bindControls(2, this.topRightControls);
      this.bindControls(3, this.bottomRightControls);
      ValueControlsLayout bottomLeft = this.bottomLeftControls;
      int shiftedRight = 2 >> 4;
      this.bindControls(4, bottomLeft);
      TabLayout tabs = (TabLayout)view.findViewById(R.id.tab);
      tabs.addOnTabSelectedListener(new ListenerDispatcher(4, this));
      // showCornerMode is also called directly, so the containers match selectedTab even if that
      // tab was already selected.
      tabs.selectTab(tabs.getTabAt(selectedTab));
      this.showCornerMode(selectedTab);
      NativeEditor editor = this.getEditor();
      if(editor != null) {
         EditorControlNode session = new EditorControlNode(3);
         // Attached only when getEditor returns an editor; without one, no session exists and
         // onDestroyView skips its cleanup.
         session.attach(editor, 12, 0);
         this.editSession = session;
         this.addControls(session, new EditorChangeListener(10, this));
      }

      // Refreshes again now that the editor session is in place.
      this.refreshControls();
   }
}
