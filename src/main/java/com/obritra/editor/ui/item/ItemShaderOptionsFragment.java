/*
 * Runs the shader options panel for the selected item. It builds a GradientModel for the current
 * shaderMode, sets up five tabs and one container per shader kind, and updateShaderMode shows the
 * container that matches the type the controller reports. Each show method hides the other
 * containers, then reads fields from the shader table to set icons, labels, enabled states and the
 * gradient preview. The controller follows the view's lifetime: onViewCreated creates it,
 * setShaderMode replaces it, and onDestroyView releases it. The ColorManager listener is
 * registered only between onStart and onStop.
 */
package com.obritra.editor.ui.item;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;
import com.obritra.editor.EditorActivity;
import com.obritra.editor.NativeEditor;
import com.obritra.editor.color.ColorManager;
import com.obritra.editor.ui.color.palette.InlineColorListFragment;
import com.obritra.editor.ui.color.views.GradientAdjustView;
import com.obritra.tabs.SnappingTabView;

import org.picquantmedia.grafika.R;

import unnamed.EditorHostedFragment;
import unnamed.ColorEditAction;
import unnamed.ColorSettings;
import unnamed.ColorListener;
import unnamed.ControllerAdapter;
import unnamed.FillColorResolver;
import unnamed.FlatBufferRoot;
import unnamed.FlatTable;
import unnamed.GradientModel;
import unnamed.HostHolder;
import unnamed.LayoutChangeHandler;
import unnamed.MainHandler;
import unnamed.PermissionChecker;
import unnamed.ResultContract;
import unnamed.SettingsUpdate;
import unnamed.ShaderActionClickListener;
import unnamed.ShaderApplyTask;
import unnamed.ShaderControllerCallback;
import unnamed.ShaderFragmentCallback;
import unnamed.ShaderOptionsClickListener;
import unnamed.SharedStateHolder;
import unnamed.TemplateColorAdapter;

/**
 * Implements ColorListener so ColorManager can push palette changes to the template list while the
 * fragment is started.
 */
public class ItemShaderOptionsFragment extends EditorHostedFragment implements ColorListener {
   public GradientModel shaderController;
   public SnappingTabView shaderTabs;
   public TemplateColorAdapter templateAdapter;
   public InlineColorListFragment colorFragment;
   /**
    * Passed to GradientModel, to the color fragment as propertyId and to preview loading;
    * setShaderMode rebuilds the controller when it changes.
    */
   public int shaderMode;
   public RecyclerView templateColorList;
   public View emptyModeContainer;
   public View mixedModeContainer;
   public View colorModeContainer;
   public View imageModeContainer;
   public ImageView previewImage;
   public MaterialButton opacityButton;
   public Button cropButton;
   public View gradientModeContainer;
   public View patternModeContainer;
   public MaterialButton previewButton;
   public MaterialButton typeButton;
   public MaterialButton tilingButton;
   public GradientAdjustView gradientAdjustView;
   public MaterialButton deleteButton;
   public ImageView patternImage;
   public MaterialButton patternOpacityButton;
   /**
    * While true, stopPreview does nothing; onStart clears it.
    */
   public boolean isPaused;
   /**
    * When true, showGradientMode stops the preview instead of starting it; onStart and
    * setShaderMode clear it.
    */
   public boolean hasPendingChange;
   /**
    * value holds a requested tab index, or -1 for none; enabled is true only while
    * updateShaderMode is changing the tabs and containers.
    */
   public final SettingsUpdate modeState = new SettingsUpdate();
   public final ActivityResultLauncher pickImageLauncher;
   public final ActivityResultLauncher cropLauncher;

   public ItemShaderOptionsFragment() {
      // -1 marks that no tab change is pending, so the first updateShaderMode may show whatever
      // type the controller reports.
      this.modeState.value = -1;
      // Both launchers are registered once per fragment instance, in the constructor, rather than
      // per view.
      this.pickImageLauncher = (ActivityResultLauncher)this.registerForResult(new ShaderFragmentCallback(this, 0), new ResultContract(10));
      this.cropLauncher = (ActivityResultLauncher)this.registerForResult(new ShaderFragmentCallback(this, 2), new ResultContract(10));
   }

   @Override
   public final View onCreateView(LayoutInflater inflater, ViewGroup group) {
      // attachToRoot is false because the fragment framework adds the returned view to the
      // container itself.
      return inflater.inflate(R.layout.fragment_editor_item_shader_options, group, false);
   }

   @Override
   public final void onViewCreated(View view, Bundle bundle) {
      super.onViewCreated(view, bundle);
      // Without an editor no controller is created, and the updateShaderMode call at the end then
      // leaves every container as inflated.
      NativeEditor editor = this.getEditor();
      if (editor != null) {
         this.shaderController = new GradientModel(editor, this.shaderMode);
         this.addControls(this.shaderController, new ShaderControllerCallback(this, 3));
      }

      this.shaderTabs = (SnappingTabView)view.findViewById(R.id.list_shader);
      // Tabs are added in the same order as the indexes computed in updateShaderMode: 0 empty, 1
      // color, 2 image, 3 gradient, 4 pattern.
      this.shaderTabs.setAutoSelectFirstTab(false);
      this.shaderTabs.addTabFromResource(R.string.empty, R.drawable.ic_circle_dashed);
      this.shaderTabs.addTabFromResource(R.string.color, R.drawable.ic_color);
      this.shaderTabs.addTabFromResource(R.string.image, R.drawable.ic_image_outlined);
      this.shaderTabs.addTabFromResource(R.string.gradient, R.drawable.ic_gradient);
      this.shaderTabs.addTabFromResource(R.string.pattern, R.drawable.ic_texture);
      this.shaderTabs.setCallback(new ShaderFragmentCallback(this, 1));
      this.emptyModeContainer = view.findViewById(R.id.empty_mode_container);
      this.colorModeContainer = view.findViewById(R.id.color_mode_container);
      this.imageModeContainer = view.findViewById(R.id.image_mode_container);
      this.gradientModeContainer = view.findViewById(R.id.gradient_mode_container);
      this.patternModeContainer = view.findViewById(R.id.pattern_mode_container);
      this.mixedModeContainer = view.findViewById(R.id.mixed_shader_container);
      this.colorFragment = (InlineColorListFragment)this.getChildFragmentManager().findFragmentById(R.id.color_fragment_container);
      // The child color list is configured only if it was found in the inflated layout.
      if (this.colorFragment != null) {
         this.colorFragment.pipetteEnabled = true;
         this.colorFragment.palettesEnabled = false;
         this.colorFragment.editNavigation = ColorEditAction.EDIT_ITEM_COLOR;
         this.colorFragment.propertyId = this.shaderMode;
         this.colorFragment.colorListener = new SharedStateHolder(this);
      }

      this.templateAdapter = new TemplateColorAdapter(this.requireContext(), true);
      this.templateAdapter.onColorClick = new ControllerAdapter(18, this);
      // The list is looked up inside the color container, so this id must sit in that branch of
      // the layout.
      this.templateColorList = (RecyclerView)this.colorModeContainer.findViewById(R.id.list_template_colors);
      this.templateColorList.setAdapter(this.templateAdapter);
      this.templateColorList.addOnLayoutChangeListener(new LayoutChangeHandler(2, this));
      this.previewImage = (ImageView)this.imageModeContainer.findViewById(R.id.image);
      this.imageModeContainer.findViewById(R.id.btn_image).setOnClickListener(new ShaderActionClickListener(this, 1));
      this.opacityButton = (MaterialButton)this.imageModeContainer.findViewById(R.id.btn_opacity);
      this.opacityButton.setOnClickListener(new ShaderActionClickListener(this, 2));
      this.cropButton = (Button)this.imageModeContainer.findViewById(R.id.btn_crop);
      this.cropButton.setOnClickListener(new ShaderOptionsClickListener(this, 4));
      this.imageModeContainer.findViewById(R.id.btn_adjust).setOnClickListener(new ShaderOptionsClickListener(this, 5));
      this.imageModeContainer.findViewById(R.id.btn_scale_mode).setOnClickListener(new ShaderOptionsClickListener(this, 6));
      ((MaterialButton)this.gradientModeContainer.findViewById(R.id.btn_add)).setOnClickListener(new ShaderActionClickListener(this, 3));
      this.previewButton = (MaterialButton)this.gradientModeContainer.findViewById(R.id.btn_preview);
      this.previewButton.setOnClickListener(new ShaderActionClickListener(this, 4));
      this.deleteButton = (MaterialButton)this.gradientModeContainer.findViewById(R.id.btn_delete);
      this.deleteButton.setOnClickListener(new ShaderOptionsClickListener(this, 7));
      this.typeButton = (MaterialButton)this.gradientModeContainer.findViewById(R.id.btn_type);
      this.typeButton.setOnClickListener(new ShaderOptionsClickListener(this, 8));
      this.tilingButton = (MaterialButton)this.gradientModeContainer.findViewById(R.id.btn_tiling);
      this.tilingButton.setOnClickListener(new ShaderOptionsClickListener(this, 9));
      this.gradientAdjustView = (GradientAdjustView)this.gradientModeContainer.findViewById(R.id.gradient_adjust);
      this.gradientModeContainer.findViewById(R.id.btn_reset).setOnClickListener(new ShaderOptionsClickListener(this, 0));
      this.gradientAdjustView.setCallback(new HostHolder(14, this));
      this.patternImage = (ImageView)this.patternModeContainer.findViewById(R.id.pattern_image);
      this.patternModeContainer.findViewById(R.id.btn_pattern_image).setOnClickListener(new ShaderActionClickListener(this, 0));
      this.patternOpacityButton = (MaterialButton)this.patternModeContainer.findViewById(R.id.btn_pattern_opacity);
      this.patternOpacityButton.setOnClickListener(new ShaderOptionsClickListener(this, 1));
      this.patternModeContainer.findViewById(R.id.btn_pattern_size).setOnClickListener(new ShaderOptionsClickListener(this, 2));
      this.patternModeContainer.findViewById(R.id.btn_pattern_rotation).setOnClickListener(new ShaderOptionsClickListener(this, 3));
      // Runs last because the show methods use every view field assigned above.
      this.updateShaderMode();
   }

   @Override
   public final void onColorsChanged() {
      // The adapter is null until onViewCreated has run, while the listener is registered in
      // onStart.
      if(this.templateAdapter != null) {
         this.templateAdapter.setColors(ColorManager.getPalettes());
      }

   }

   @Override
   public final void onDestroyView() {
      // Clears any pending tab so that a recreated view does not inherit a stale request.
      this.modeState.value = -1;
      this.modeState.enabled = false;
      if(this.shaderController != null) {
         // Controls are removed before release, so the host no longer holds a released controller.
         this.removeControls(this.shaderController);
         this.shaderController.release();
         this.shaderController = null;
      }

      super.onDestroyView();
   }

   @Override
   public final void onStart() {
      super.onStart();
      this.isPaused = false;
      this.hasPendingChange = false;
      ColorManager.INSTANCE.addListener(this);
   }

   @Override
   public final void onStop() {
      super.onStop();
      // Pairs with the addListener in onStart, so palette updates arrive only while the fragment
      // is started.
      ColorManager.INSTANCE.removeListener(this);
   }

   public final void stopPreview() {
      // Skipped while isPaused is set; without a controller there is no preview to stop.
      if(!this.isPaused) {
         if(this.shaderController != null) {
            this.shaderController.preview.stop();
         }
      }

   }

   /**
    * Every precondition is required: a host activity, non-null settings, a live controller, and a
    * slot of 0 or 1. Any other combination returns without doing anything. The task runs on
    * MainHandler.executor and receives the controller captured here, so a later setShaderMode does
    * not change which controller it uses.
    */
   public final void applyShader(ColorSettings settings, int slot) {
      EditorActivity activity = (EditorActivity)this.getActivity();
      GradientModel controller = this.shaderController;
      if(activity != null) {
         if(settings != null) {
            if(controller != null) {
               if(slot == 0 || slot == 1) {
                  MainHandler.executor.execute(new ShaderApplyTask(this, activity, settings, slot, controller));
                  return;
               }
            }
         }
      }

   }

   public final void setShaderMode(int mode) {
      // Setting the same mode again is a no-op; a new mode clears the pending tab, the update flag
      // and hasPendingChange before the controller is swapped.
      if(this.shaderMode != mode) {
         this.modeState.value = -1;
         this.modeState.enabled = false;
         this.hasPendingChange = false;
         this.shaderMode = mode;
         // If no controller exists yet, only the mode is stored, and onViewCreated later builds
         // the controller with it.
         if(this.shaderController != null) {
            this.removeControls(this.shaderController);
            this.shaderController.release();
            this.shaderController = null;
            NativeEditor editor = this.getEditor();
            if(editor != null) {
               this.shaderController = new GradientModel(editor, mode);
               this.addControls(this.shaderController, new ShaderControllerCallback(this, 2));
               // Without a view the container fields may still be unset, so the refresh waits for
               // onViewCreated.
               if(getView() != null) {
                  this.updateShaderMode();
               }
            }
         }
      }

   }

   public final void updateShaderMode() {
      // Without a controller or a selection, nothing on screen changes.
      if(this.shaderController != null && this.shaderController.hasSelection()) {
         int shaderType = this.shaderController.getShaderType();
         // Tab index for the shader type; mixed and unknown types have no tab
         int tabIndex;
         switch(shaderType) {
         case 0:
            tabIndex = 0;
            break;
         case 1:
            tabIndex = 1;
            break;
         case 2:
            tabIndex = 2;
            break;
         case 3:
            tabIndex = 3;
            break;
         case 4:
            tabIndex = 4;
            break;
         case 5:
         default:
            tabIndex = -1;
            break;
         // Type 6 is shown with the empty tab and the empty container.
         case 6:
            tabIndex = 0;
         }

         // A pending tab that differs from the current type blocks the whole refresh. For example,
         // with value 3 and type 1 nothing changes; once the controller reports type 3, the
         // gradient view is shown and value returns to -1.
         int pendingTab = this.modeState.value;
         if(pendingTab == -1 || pendingTab == tabIndex) {
            this.modeState.enabled = true;

            try {
               // Unknown types match no case here, so containers and tabs stay as they were.
               switch(shaderType) {
               case 0:
                  this.showEmptyMode();
                  this.shaderTabs.selectTab(tabIndex, true);
                  break;
               case 1:
                  this.showColorMode();
                  this.shaderTabs.selectTab(tabIndex, true);
                  break;
               case 2:
                  this.showImageMode();
                  this.shaderTabs.selectTab(tabIndex, true);
                  break;
               case 3:
                  this.showGradientMode();
                  this.shaderTabs.selectTab(tabIndex, true);
                  break;
               case 4:
                  this.showPatternMode();
                  this.shaderTabs.selectTab(tabIndex, true);
                  break;
               case 5:
                  this.showMixedMode();
                  // An index of -1 clears the tab selection, since mixed shaders have no tab.
                  this.shaderTabs.selectTab(-1, false);
                  break;
               case 6:
                  this.showEmptyMode();
                  this.shaderTabs.selectTab(tabIndex, true);
                  break;
               }
            } finally {
               this.modeState.enabled = false;
               if(this.modeState.value == tabIndex) {
                  this.modeState.value = -1;
               }
            }

         }
      }
   }

   public final void showEmptyMode() {
      // 8 is View.GONE and 0 is View.VISIBLE; each show method makes exactly one of the six
      // containers visible.
      this.mixedModeContainer.setVisibility(8);
      this.emptyModeContainer.setVisibility(0);
      this.colorModeContainer.setVisibility(8);
      this.imageModeContainer.setVisibility(8);
      this.gradientModeContainer.setVisibility(8);
      this.patternModeContainer.setVisibility(8);
      this.stopPreview();
   }

   public final void showColorMode() {
      this.mixedModeContainer.setVisibility(8);
      this.emptyModeContainer.setVisibility(8);
      this.colorModeContainer.setVisibility(0);
      this.imageModeContainer.setVisibility(8);
      this.gradientModeContainer.setVisibility(8);
      this.patternModeContainer.setVisibility(8);
      this.stopPreview();
      // The fill color resolved from the shader becomes the inline list's selection, and the
      // template palettes are reloaded every time this mode is shown.
      FlatBufferRoot shader = this.shaderController.getShader();
      this.colorFragment.setSelectedColor(FillColorResolver.resolve(shader));
      this.templateAdapter.setColors(ColorManager.getPalettes());
   }

   public final void showImageMode() {
      this.mixedModeContainer.setVisibility(8);
      this.emptyModeContainer.setVisibility(8);
      this.colorModeContainer.setVisibility(8);
      this.imageModeContainer.setVisibility(0);
      this.gradientModeContainer.setVisibility(8);
      this.patternModeContainer.setVisibility(8);
      this.stopPreview();
      FlatTable shader = this.shaderController.getShader();
      NativeEditor editor = this.getEditor();
      if(editor != null) {
         ImageView imageView = this.previewImage;
         int mode = this.shaderMode;
         FlatTable current = this.shaderController.currentShader;
         // An id of 0 is passed when there is no current shader or its field 4 is absent; a zero
         // field offset means the field is not stored.
         long imageId = 0L;
         if(current != null) {
            // Image id stored at table offset 4
            int idOffset = current.fieldOffset(4);
            if(idOffset != 0) {
               imageId = current.buffer.getLong(idOffset + current.position);
            }
         }

         PermissionChecker.loadPreview(imageView, editor, mode, imageId);
      }

      double opacity;
      // Opacity is read as a double from field 16 and is 0 when absent. 19.9 gives the low icon,
      // 20 and 50 the mid icon, and 80 or more the high icon.
      int opacityOffset = shader.fieldOffset(16);
      if(opacityOffset != 0) {
         opacity = shader.buffer.getDouble(opacityOffset + shader.position);
      } else {
         opacity = 0.0D;
      }

      if(opacity < 20.0D) {
         this.opacityButton.setIconResource(R.drawable.ic_opacity_low);
      } else if(opacity < 80.0D) {
         this.opacityButton.setIconResource(R.drawable.ic_opacity_mid);
      } else {
         this.opacityButton.setIconResource(R.drawable.ic_opacity_high);
      }

      boolean cropEnabled = false;
      // Crop is enabled only when the byte at field 8 is present and nonzero.
      int flagOffset = shader.fieldOffset(8);
      Button button = this.cropButton;
      if(flagOffset != 0 && shader.buffer.get(flagOffset + shader.position) != 0) {
         cropEnabled = true;
      }

      button.setEnabled(cropEnabled);
   }

   public final void showGradientMode() {
      this.mixedModeContainer.setVisibility(8);
      this.emptyModeContainer.setVisibility(8);
      this.colorModeContainer.setVisibility(8);
      this.imageModeContainer.setVisibility(8);
      this.gradientModeContainer.setVisibility(0);
      this.patternModeContainer.setVisibility(8);
      // The preview starts only when field 8 is present and nonzero and no change is pending;
      // otherwise it is stopped.
      if(this.shaderController != null) {
         FlatTable shader = this.shaderController.getShader();
         int flagOffset = shader.fieldOffset(8);
         if(flagOffset == 0 || shader.buffer.get(flagOffset + shader.position) == 0 || this.hasPendingChange) {
            this.stopPreview();
         } else {
            this.shaderController.preview.start(this.shaderController.previewTarget);
         }
      }

      FlatBufferRoot gradient = this.shaderController.getShader();
      // Delete needs at least three stops, so deleting always leaves two or more.
      this.deleteButton.setEnabled(gradient.getStopCount() > 2);
      MaterialButton button = this.previewButton;
      FlatTable current = this.shaderController.currentShader;
      boolean flagSet = false;
      if(current != null) {
         int flagOffset = current.fieldOffset(8);
         if(flagOffset != 0 && current.buffer.get(flagOffset + current.position) != 0) {
            flagSet = true;
         }
      }

      // The button is activated when the current shader's field 8 flag is absent or zero, the
      // inverse of crop's enabled state in image mode.
      button.setActivated(!flagSet);
      int typeLabel;
      // Gradient types 0, 1 and 2 get linear, radial and sweep labels; any other value shows
      // unknown.
      switch(gradient.getGradientType()) {
      case 0:
         typeLabel = R.string.linear;
         break;
      case 1:
         typeLabel = R.string.radial;
         break;
      case 2:
         typeLabel = R.string.sweep;
         break;
      default:
         typeLabel = R.string.unknown;
      }

      this.typeButton.setText(this.getString(typeLabel));
      // tiling first holds the field 20 offset, then the int stored there, or 0 when absent; 0, 1
      // and 2 map to none, repeat and mirror.
      int tiling = gradient.fieldOffset(20);
      if(tiling != 0) {
         tiling = gradient.buffer.getInt(tiling + gradient.position);
      } else {
         tiling = 0;
      }

      int tilingLabel;
      switch(tiling) {
      case 0:
         tilingLabel = R.string.none;
         break;
      case 1:
         tilingLabel = R.string.repeat;
         break;
      case 2:
         tilingLabel = R.string.mirror__action;
         break;
      default:
         tilingLabel = R.string.unknown;
      }

      String tilingName = this.getString(tilingLabel);
      String tilingText = this.getString(R.string.tiling_formatted, new Object[]{tilingName});
      this.tilingButton.setText(tilingText);
      // Type 2 is the sweep gradient, for which the tiling button is disabled.
      this.tilingButton.setEnabled(gradient.getGradientType() != 2);
      GradientAdjustView adjustView = this.gradientAdjustView;
      // The adjust view always gets the current controller, even when it has no size yet.
      adjustView.model = this.shaderController;
      // updateShader runs only once the view has a size; invalidate always runs, so a later draw
      // uses the new model.
      if(adjustView.getWidth() > 0 && adjustView.getHeight() > 0) {
         adjustView.updateShader();
      }

      adjustView.invalidate();
   }

   public final void showPatternMode() {
      this.mixedModeContainer.setVisibility(8);
      this.emptyModeContainer.setVisibility(8);
      this.colorModeContainer.setVisibility(8);
      this.imageModeContainer.setVisibility(8);
      this.gradientModeContainer.setVisibility(8);
      this.patternModeContainer.setVisibility(0);
      this.stopPreview();
      FlatTable shader = this.shaderController.getShader();
      NativeEditor editor = this.getEditor();
      if(editor != null) {
         ImageView imageView = this.patternImage;
         int mode = this.shaderMode;
         FlatTable current = this.shaderController.currentShader;
         long imageId = 0L;
         if(current != null) {
            // Same image id lookup as image mode: field 4 of the current shader, or 0 when absent.
            int idOffset = current.fieldOffset(4);
            if(idOffset != 0) {
               imageId = current.buffer.getLong(idOffset + current.position);
            }
         }

         PermissionChecker.loadPreview(imageView, editor, mode, imageId);
      }

      double opacity;
      // Pattern opacity is stored at field 34 and uses the same 20 and 80 thresholds as image
      // mode.
      int opacityOffset = shader.fieldOffset(34);
      if(opacityOffset != 0) {
         opacity = shader.buffer.getDouble(opacityOffset + shader.position);
      } else {
         opacity = 0.0D;
      }

      if(opacity < 20.0D) {
         this.patternOpacityButton.setIconResource(R.drawable.ic_opacity_low);
      } else if(opacity < 80.0D) {
         this.patternOpacityButton.setIconResource(R.drawable.ic_opacity_mid);
      } else {
         this.patternOpacityButton.setIconResource(R.drawable.ic_opacity_high);
      }
   }

   public final void showMixedMode() {
      // Mixed shaders only show the mixed container; the tab selection is cleared by the caller.
      this.mixedModeContainer.setVisibility(0);
      this.emptyModeContainer.setVisibility(8);
      this.colorModeContainer.setVisibility(8);
      this.imageModeContainer.setVisibility(8);
      this.gradientModeContainer.setVisibility(8);
      this.patternModeContainer.setVisibility(8);
      this.stopPreview();
   }
}
