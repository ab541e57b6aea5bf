/*
 * A toolbox fragment that drives a vectorize operation through a VectorizeSettings object attached
 * to the editor. It mirrors that object's options on preset, colour-mode and placement buttons and
 * on two sliders. Lifecycle callbacks send numeric commands: 1 on start, 2 on pause, 3 on back, 4
 * on done, and 12 when starting from a selection. On the first successful start it either works
 * from the selection or loads the passed image on a background executor. onDestroy removes the
 * controls and detaches the vectorizer.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;
import android.widget.TextView;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.slider.Slider;
import com.obritra.editor.EditorActivity;
import com.obritra.editor.NativeEditor;

public class VectorizeFragment extends BaseToolboxFragment {
   public MaterialButton colorModeButton;
   public TextView colorsLabel;
   public Slider colorsSlider;
   public Slider detailsSlider;
   /**
    * Read from the "vectorize.selection" argument; when true, the first start uses the selection
    * instead of loading sourceImage.
    */
   public boolean fromSelection;
   /**
    * True while the source image loads in the background; it keeps the done button disabled.
    */
   public boolean loadingImage;
   public MaterialButton placementButton;
   public MaterialButton presetButton;
   /**
    * Ensures the first-start work in onStart runs at most once.
    */
   public boolean started;
   public ColorSettings sourceImage;
   /**
    * Created in onViewCreated only when an editor exists and nulled in onDestroy, so every use
    * checks it for null.
    */
   public VectorizeSettings vectorizer;

   /**
    * Refreshes every control from the vectorizer's current options. It returns without effect
    * before the view exists or while the vectorizer or its params are null.
    */
   public final void updateControls() {
      if (getView() != null && this.vectorizer != null && this.vectorizer.params != null) {
         VectorizeOption options = this.vectorizer.getOptions();
         int colorMode = options.colorMode;
         int placement = options.placement;
         int textId;
         // Modes 0 and 1 give the colours slider a range of 1 to 32. Modes 2 and 3 turn it into a
         // threshold from 0 to 255. Any other mode leaves the slider range and label as they were.
         if (colorMode != 0) {
            if (colorMode != 1) {
               if (colorMode == 2 || colorMode == 3) {
                  this.colorsLabel.setText(org.picquantmedia.grafika.R.string.threshold);
                  this.colorsSlider.setLabelFormatter(new ValueLabelFormatter(this.getContext(), 255.0F));
                  this.colorsSlider.setValueFrom(0.0F);
                  this.colorsSlider.setValueTo(255.0F);
                  // Parameter 10 gets the same bounds as the slider, so the vectorizer and the UI
                  // agree on the range.
                  this.vectorizer.setRange(10, new double[]{0.0D, 255.0D});
               }
            } else {
               this.colorsLabel.setText(org.picquantmedia.grafika.R.string.grays);
               this.colorsSlider.setLabelFormatter(new Assertions(18));
               this.colorsSlider.setValueFrom(1.0F);
               this.colorsSlider.setValueTo(32.0F);
               this.vectorizer.setRange(10, new double[]{1.0D, 32.0D});
            }
         } else {
            this.colorsLabel.setText(org.picquantmedia.grafika.R.string.colors);
            this.colorsSlider.setLabelFormatter(new Assertions(18));
            this.colorsSlider.setValueFrom(1.0F);
            this.colorsSlider.setValueTo(32.0F);
            this.vectorizer.setRange(10, new double[]{1.0D, 32.0D});
         }

         // Clamped because Slider rejects values outside its range. For example, 40 colours after
         // a switch to a 1 to 32 mode shows as 32, and 0.5 shows as 1.
         this.colorsSlider.setValue(Math.max(this.colorsSlider.getValueFrom(), Math.min(this.colorsSlider.getValueTo(), options.colors)));
         this.detailsSlider.setValue((float)options.details);
         if (this.doneButton != null) {
            boolean enabled;
            if (!this.loadingImage) {
               FlatTable params = this.vectorizer.params;
               if (params != null) {
                  // Disabled while the flag stored at field offset 8 is set
                  int offset = params.fieldOffset(8);
                  // An offset of 0 is taken as an absent field, which counts as unset and leaves
                  // the button enabled. Otherwise the flag byte is read at the table position plus
                  // that offset.
                  if (offset != 0 && params.buffer.get(offset + params.position) != 0) {
                     enabled = false;
                  } else {
                     enabled = true;
                  }
               } else {
                  enabled = true;
               }
            } else {
               enabled = false;
            }

            this.doneButton.setEnabled(enabled);
         }

         MaterialButton modeButton;
         MaterialButton placeButton;
         // Landscape shows bare labels, while portrait wraps each label in a format string such as
         // preset_x. The same mode and placement mapping therefore appears in both branches.
         if (this.getResources().getBoolean(org.picquantmedia.grafika.R.bool.landscape_mode)) {
            this.presetButton.setText(this.vectorizer.getPresetName(this.requireContext()));
            modeButton = this.colorModeButton;
            // Modes 0 to 3 map to color, grayscale, black-and-white and edges; any other value
            // shows unknown.
            if (colorMode == 0) {
               textId = org.picquantmedia.grafika.R.string.color;
            } else if (colorMode == 1) {
               textId = org.picquantmedia.grafika.R.string.grayscale;
            } else if (colorMode == 2) {
               textId = org.picquantmedia.grafika.R.string.black_and_white;
            } else if (colorMode == 3) {
               textId = org.picquantmedia.grafika.R.string.edges;
            } else {
               textId = org.picquantmedia.grafika.R.string.unknown;
            }

            modeButton.setText(textId);
            placeButton = this.placementButton;
            // Placement 0 shows stack and 1 shows cut out; any other value shows unknown.
            if (placement == 0) {
               textId = org.picquantmedia.grafika.R.string.stack__action;
            } else if (placement == 1) {
               textId = org.picquantmedia.grafika.R.string.cut_out;
            } else {
               textId = org.picquantmedia.grafika.R.string.unknown;
            }

            placeButton.setText(textId);
         } else {
            this.presetButton.setText(this.getString(org.picquantmedia.grafika.R.string.preset_x, new Object[]{this.vectorizer.getPresetName(this.requireContext())}));
            modeButton = this.colorModeButton;
            if (colorMode == 0) {
               textId = org.picquantmedia.grafika.R.string.color;
            } else if (colorMode == 1) {
               textId = org.picquantmedia.grafika.R.string.grayscale;
            } else if (colorMode == 2) {
               textId = org.picquantmedia.grafika.R.string.black_and_white;
            } else if (colorMode == 3) {
               textId = org.picquantmedia.grafika.R.string.edges;
            } else {
               textId = org.picquantmedia.grafika.R.string.unknown;
            }

            // textId is resolved to text first because it fills the format argument of f_method_s.
            modeButton.setText(this.getString(org.picquantmedia.grafika.R.string.f_method_s, new Object[]{this.getString(textId)}));
            placeButton = this.placementButton;
            if (placement == 0) {
               textId = org.picquantmedia.grafika.R.string.stack__action;
            } else if (placement == 1) {
               textId = org.picquantmedia.grafika.R.string.cut_out;
            } else {
               textId = org.picquantmedia.grafika.R.string.unknown;
            }

            placeButton.setText(this.getString(org.picquantmedia.grafika.R.string.f_placement_s, new Object[]{this.getString(textId)}));
         }
      }

   }

   /**
    * The back button: sends command 3 and returns to the main action, or closes the fragment when there is no
    * editor activity.
    */
   @Override
   public final void restoreHeight() {
      if (this.vectorizer != null) {
         this.vectorizer.sendDouble(0.0D, 3);
      }

      EditorActivity activity = this.getEditorActivity();
      if (activity != null) {
         activity.navigateTo(ColorEditAction.MAIN);
      } else {
         this.getParentFragmentManager().popBackStack();
      }

   }

   @Override
   public final boolean isSupported(ItemState state) {
      // The tool is offered only when the item state is not empty.
      return !state.isEmpty();
   }

   @Override
   public final int getLayoutResId() {
      return org.picquantmedia.grafika.R.layout.fragment_vectorize;
   }

   @Override
   public final String getTitle() {
      return this.getString(org.picquantmedia.grafika.R.string.vectorize);
   }

   /**
    * The done button: command 4 goes to the vectorizer before the base confirm runs.
    */
   @Override
   public final void returnToMainScreen() {
      if (this.vectorizer != null) {
         this.vectorizer.sendDouble(0.0D, 4);
      }

      super.returnToMainScreen();
   }

   @Override
   public final void onCreate(Bundle bundle) {
      super.onCreate(bundle);
      Bundle arguments = getArguments();
      if (arguments != null) {
         // Defaults to false when the argument is absent; the image is kept only if it is a
         // ColorSettings parcelable.
         this.fromSelection = arguments.getBoolean("vectorize.selection", false);
         Parcelable parcelable = arguments.getParcelable("image");
         if (parcelable instanceof ColorSettings) {
            this.sourceImage = (ColorSettings)parcelable;
         }
      }

   }

   @Override
   public final void onDestroy() {
      this.loadingImage = false;
      if (this.vectorizer != null) {
         // Controls are removed before detaching, and the field is then nulled, so later callbacks
         // and updateControls see no vectorizer.
         this.removeControls(this.vectorizer);
         this.vectorizer.detach();
         this.vectorizer = null;
      }

      super.onDestroy();
   }

   @Override
   public final void onStart() {
      super.onStart();
      if (this.vectorizer != null) {
         // Command 1 is sent on every start, while the first-start work below runs only once
         // because of started.
         this.vectorizer.sendDouble(0.0D, 1);
         if (this.vectorizer != null && !this.started) {
            // A selection needs no loading: command 12 is sent and the controls are refreshed at
            // once.
            if (this.fromSelection) {
               this.started = true;
               this.vectorizer.sendDouble(0.0D, 12);
               this.updateControls();
            } else {
               ColorSettings image = this.sourceImage;
               if (image != null) {
                  // Without an editor activity nothing starts and started stays false, so the next
                  // onStart tries again.
                  Context context = this.getEditorActivity();
                  if (context != null) {
                     this.started = true;
                     // Set before updateControls so the done button is already disabled while
                     // TaskRunnable5 works on the shared executor.
                     this.loadingImage = true;
                     this.updateControls();
                     Context applicationContext = context.getApplicationContext();
                     MainHandler.executor.execute(new TaskRunnable5(23, this, applicationContext, image));
                  }
               }
            }
         }
      }

   }

   @Override
   public final void onPause() {
      super.onPause();
      if (this.vectorizer != null) {
         // Command 2 on every pause pairs with the command 1 that onStart sends.
         this.vectorizer.sendDouble(0.0D, 2);
      }

   }

   @Override
   public final void onViewCreated(View view, Bundle bundle) {
      super.onViewCreated(view, bundle);
      this.backButton.setIconResource(org.picquantmedia.grafika.R.drawable.ic_close);
      NativeEditor editor = this.getEditor();
      if (editor != null) {
         VectorizeSettings settings = new VectorizeSettings();
         // Without an editor the vectorizer stays null, so the buttons and sliders below are still
         // wired but updateControls leaves them unchanged.
         settings.attach(editor, 28, 0);
         this.vectorizer = settings;
         this.addControls(settings, new ControlsListener(2, this));
      }

      this.colorsLabel = (TextView)view.findViewById(org.picquantmedia.grafika.R.id.label_colors);
      MaterialButton button = (MaterialButton)view.findViewById(org.picquantmedia.grafika.R.id.btn_preset);
      this.presetButton = button;
      // One popup listener class serves all three buttons, told apart by index 0 (preset), 1
      // (colour mode) and 2 (placement).
      button.setOnClickListener(new PopupMenuClickListener(this, 0));
      button = (MaterialButton)view.findViewById(org.picquantmedia.grafika.R.id.btn_color_mode);
      this.colorModeButton = button;
      button.setOnClickListener(new PopupMenuClickListener(this, 1));
      button = (MaterialButton)view.findViewById(org.picquantmedia.grafika.R.id.btn_placement);
      this.placementButton = button;
      button.setOnClickListener(new PopupMenuClickListener(this, 2));
      Slider slider = (Slider)view.findViewById(org.picquantmedia.grafika.R.id.slider_details);
      this.detailsSlider = slider;
      slider.setLabelFormatter(new MultiTaskCallback(13, this));
      // Touch listeners use index 0 for details and 1 for colours. The colours slider gets its
      // label formatter per mode in updateControls.
      this.detailsSlider.addOnSliderTouchListener(new SliderTouchListener(this, 0));
      slider = (Slider)view.findViewById(org.picquantmedia.grafika.R.id.slider_colors);
      this.colorsSlider = slider;
      slider.addOnSliderTouchListener(new SliderTouchListener(this, 1));
      // Runs last so that every control it touches is already bound.
      this.updateControls();
   }
}
