/*
 * Lets the user edit one ExportConfiguration in a dialog: format, size or scale, name prefix and
 * suffix, naming scheme, quality, lossiness and page mode. onCreateDialog inflates the layout and
 * builds the alert dialog, onCreateView hands back that same view, and onViewCreated binds each
 * widget and listener before calling refreshViews. refreshViews pushes configuration properties
 * into the widgets and shows only the option rows that suit the current format. applyEditedSize
 * goes the other way, parsing the size text back into scale, format and custom dpi. onStart sizes
 * the window and, with onResume, toggles the host editor's IME inset handling.
 */
package unnamed;

import android.app.Dialog;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.materialswitch.MaterialSwitch;
import com.obritra.editor.EditorActivity;
import com.obritra.export.ExportConfiguration;
import com.obritra.media.ImageFormat;

import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ExportConfigDialog extends AppDialogFragment {
   /**
    * applyEditedSize reads group 1 of fullPattern as the number, group 2 as the unit and group 3
    * as a dpi value, and group 1 of numberPattern as a bare number.
    */
   public final Pattern fullPattern = Pattern.compile("");
   public final Pattern numberPattern = Pattern.compile("");
   public TextStyleSpec listener;
   public ExportConfiguration configuration;
   public int mode;

   public View rootView;
   public EditText prefixField;
   public EditText suffixField;
   public EditText sizeField;
   public TextView nameLabel;
   public Button formatButton;
   public Button qualityButton;
   public View qualityContainer;
   public View lossinessContainer;
   public View pagesContainer;
   public TextView multiPageInfo;
   public MaterialButton pagesButton;
   public View divider;
   public MaterialSwitch lossySwitch;

   /**
    * Formats the scale through NumberFormatter with arguments 3 and true, then appends the suffix
    * for the configuration's format. Format 4 also appends the formatted custom dpi when one is
    * set, format 5 appends "dpi", and any other format returns "".
    */
   public static String describeScale(ExportConfiguration configuration) {
      double scale = configuration.getScale();
      Double dpi = configuration.getCustomDpi();
      switch(configuration.getFormat()) {
      case 0:
         return new StringBuilder().append(NumberFormatter.format(scale, 3, true)).append("").toString();
      case 1:
         return new StringBuilder().append(NumberFormatter.format(scale, 3, true)).append("").toString();
      case 2:
         return new StringBuilder().append(NumberFormatter.format(scale, 3, true)).append("").toString();
      case 3:
         return new StringBuilder().append(NumberFormatter.format(scale, 3, true)).append("").toString();
      case 4:
         return dpi != null ? new StringBuilder(NumberFormatter.format(scale, 3, true)).append("").append(NumberFormatter.format(dpi, 3, true)).toString() : new StringBuilder().append(NumberFormatter.format(scale, 3, true)).append("").toString();
      case 5:
         return new StringBuilder().append(NumberFormatter.format(scale, 3, true)).append("dpi").toString();
      default:
         return "";
      }
   }

   /**
    * Parses the size field back into the configuration: property 1 takes the number, the unit
    * picks the format, and a trailing dpi value turns format 0 into format 4 with that custom dpi.
    * An empty field changes nothing. Any failure, such as a NumberFormatException from
    * parseDouble, goes to CollectionHelper.reportError, and writes made before it stay in place.
    */
   public static void applyEditedSize(ExportConfigDialog dialog) {
      EditText sizeField = dialog.sizeField;
      // Locale.ROOT keeps lowercasing independent of the device language, so unit text matches the
      // literal strings below on every locale.
      String content = sizeField.getText().toString().toLowerCase(Locale.ROOT);
      content = content.replaceAll("", "");
      if (!content.isEmpty()) {
         try {
            Matcher matcher = dialog.fullPattern.matcher(content);
            if (matcher.find()) {
               // groupCount is fixed by the pattern, not by the text, so this checks the pattern's
               // shape. A group that took no part in the match returns null, which
               // TextUtils.isEmpty treats as empty.
               if (matcher.groupCount() > 1) {
                  dialog.configuration.properties.putInt(1, Double.parseDouble(matcher.group(1)));
                  String mu = matcher.group(2);
                  if (!TextUtils.isEmpty(mu)) {
                     label147:
                     switch(mu.hashCode()) {
                     case 99677:
                        if (mu.equals("dpi")) {
                           dialog.configuration.setFormat(5);
                           break label147;
                        }
                        return;
                     case 104:
                        if (mu.equals("")) {
                           dialog.configuration.setFormat(2);
                           break label147;
                        }
                        return;
                     case 115:
                        if (mu.equals("")) {
                           dialog.configuration.setFormat(3);
                           break label147;
                        }
                        return;
                     case 119:
                        if (mu.equals("")) {
                           dialog.configuration.setFormat(1);
                           break label147;
                        }
                        return;
                     case 120:
                        if (mu.equals("")) {
                           dialog.configuration.setFormat(0);
                           break label147;
                        }
                     default:
                        return;
                     }

                     // Reached only through break label147 after a recognised unit. The dpi value
                     // applies only when the unit left the format at 0; with any other format it
                     // is parsed and then ignored.
                     if (matcher.groupCount() > 2) {
                        mu = matcher.group(3);
                        if (!TextUtils.isEmpty(mu)) {
                           double dpi = Double.parseDouble(mu);
                           if (dialog.configuration.getFormat() == 0) {
                              dialog.configuration.setFormat(4);
                              dialog.configuration.setCustomDpi(dpi);
                           }
                        }
                     }
                  }
               }
            } else if (dialog.configuration.getFormat() != 4) {
               // Without a full match a bare number updates only the scale, and while format 4 is
               // active the edit is dropped entirely.
               matcher = dialog.numberPattern.matcher(content);
               if (matcher.find() && matcher.groupCount() > 0) {
                  dialog.configuration.properties.putInt(1, Double.parseDouble(matcher.group(1)));
               }
            }
         } catch (Throwable e) {
            CollectionHelper.reportError(e);
         }
      }

   }

   /**
    * Copies the configuration into the widgets, reading property 3 as prefix, 4 as suffix, 6 as
    * lossiness, 8 as page mode, 10 as naming scheme and 11 as custom name, with missing int
    * properties read as 0. Visibility 0 shows a view and 8 removes it from layout.
    */
   public final void refreshViews() {
      Integer zero = 0;
      int lossiness = (Integer) configuration.properties.getIntOrDefault(6, zero);
      formatButton.setText(ImageFormat.getFormatNameResource(configuration.getOrientation()));
      // The switch is checked when lossiness is 0. Lossiness 1 is the mode that also shows the
      // quality row on API 30 and up.
      lossySwitch.setChecked(lossiness == 0);
      prefixField.setText((String) configuration.properties.getIntOrDefault(3, ""));
      suffixField.setText((String) configuration.properties.getIntOrDefault(4, ""));
      sizeField.setText(describeScale(configuration));
      int format = configuration.getOrientation();
      // Formats 0 and 1 hide every option row and the divider, 2 shows only quality, 3 depends on
      // the API level, and 4 shows the page options. Any other format leaves visibilities as they
      // were.
      if (format != 0 && format != 1) {
         if (format != 2) {
            if (format != 3) {
               if (format == 4) {
                  qualityContainer.setVisibility(8);
                  lossinessContainer.setVisibility(8);
                  divider.setVisibility(0);
                  pagesContainer.setVisibility(0);
                  int pageMode = (Integer) configuration.properties.getIntOrDefault(8, zero);
                  // Page mode 0 shows single page and hides the multi-page note, and 1 shows multi
                  // page with the note. Any other value leaves both widgets unchanged.
                  if (pageMode != 0) {
                     if (pageMode == 1) {
                        pagesButton.setText(org.picquantmedia.grafika.R.string.multi_page);
                        multiPageInfo.setVisibility(0);
                     }
                  } else {
                     pagesButton.setText(org.picquantmedia.grafika.R.string.single_page);
                     multiPageInfo.setVisibility(8);
                  }
               }
            } else {
               // The lossiness switch is only offered from API 30 on; quality shows for the lossy mode then
               if (Build.VERSION.SDK_INT >= 30) {
                  qualityContainer.setVisibility(lossiness == 1 ? 0 : 8);
                  lossinessContainer.setVisibility(0);
               } else {
                  qualityContainer.setVisibility(0);
                  lossinessContainer.setVisibility(8);
               }
               pagesContainer.setVisibility(8);
               divider.setVisibility(0);
            }
         } else {
            qualityContainer.setVisibility(0);
            lossinessContainer.setVisibility(8);
            pagesContainer.setVisibility(8);
            divider.setVisibility(0);
         }
      } else {
         qualityContainer.setVisibility(8);
         lossinessContainer.setVisibility(8);
         pagesContainer.setVisibility(8);
         divider.setVisibility(8);
      }
      // Reads the visibility just set above, so the quality label is refreshed only while that row
      // is shown. Color mode 0, 1 and 2 map to low, medium and high, and anything else to unknown.
      if (qualityContainer.getVisibility() == 0) {
         // The quality popup writes and checks property 9 (ExportIntConsumer); 8 is the PDF's page mode
         int quality = configuration.getColorMode();
         qualityButton.setText(quality != 0
                 ? quality != 1
                 ? quality != 2 ? org.picquantmedia.grafika.R.string.unknown : org.picquantmedia.grafika.R.string.high
                 : org.picquantmedia.grafika.R.string.medium : org.picquantmedia.grafika.R.string.low);
      }
      // Scheme 0 shows object name, 1 date and time, 2 the custom text in property 11 (null gives
      // an empty label), and 3 project name. Other values keep the previous label.
      int naming = (Integer) configuration.properties.getIntOrDefault(10, zero);
      switch (naming) {
      case 0:
         nameLabel.setText(org.picquantmedia.grafika.R.string.object_name);
         return;
      case 1:
         nameLabel.setText(org.picquantmedia.grafika.R.string.date_and_time);
         return;
      case 2:
         nameLabel.setText((String) configuration.properties.getIntOrDefault(11, null));
         return;
      case 3:
         nameLabel.setText(org.picquantmedia.grafika.R.string.project_name);
         return;
      default:
         return;
      }
   }

   @Override
   public final View onCreateView(LayoutInflater inflater, ViewGroup group, Bundle bundle) {
      // Returns the view inflated in onCreateDialog, so the dialog content and the fragment view
      // are one object. It is null if onCreateDialog has not run yet.
      return rootView;
   }

   @Override
   public final void onStart() {
      super.onStart();
      // Turns off the editor's IME inset handling while the dialog starts. onResume turns it back
      // on.
      Object host = getActivity();
      if (host instanceof EditorActivity) {
         ((EditorActivity) host).imeInsetsEnabled = false;
      }

      Dialog dialog = getDialog();
      if (dialog != null && dialog.getWindow() != null) {
         DisplayMetrics metrics = dialog.getContext().getResources().getDisplayMetrics();
         boolean portrait = metrics.widthPixels < metrics.heightPixels;
         // Portrait reads the theme's minor minimum dialog width and landscape the major one.
         int attr = portrait ? android.R.attr.windowMinWidthMinor : android.R.attr.windowMinWidthMajor;
         TypedValue value = new TypedValue();
         int width = 0;
         // Width comes from the theme's minimum dialog width, else a share of the screen width
         if (dialog.getContext().getTheme().resolveAttribute(attr, value, true)) {
            // Type 5 is a dimension, converted to pixels, and type 6 is a fraction of the screen
            // width. A result of zero or less falls back just as an unresolved attribute does.
            if (value.type == 5) {
               width = Math.round(value.getDimension(metrics));
            } else if (value.type == 6) {
               float screenWidth = metrics.widthPixels;
               width = Math.round(value.getFraction(screenWidth, screenWidth));
            }

            if (width <= 0) {
               // Fallback share of the screen. For example, a 1080-pixel-wide portrait screen
               // gives round(1080 × 0.95) = 1026, and a 2400-pixel landscape one gives round(2400
               // × 0.65) = 1560.
               width = Math.round(metrics.widthPixels * (portrait ? 0.95F : 0.65F));
            }
         } else {
            width = Math.round(metrics.widthPixels * (portrait ? 0.95F : 0.65F));
         }

         if (width > 0) {
            // Height -2 is WRAP_CONTENT, so only the width is fixed.
            dialog.getWindow().setLayout(width, -2);
         }
      }
   }

   @Override
   public final void onResume() {
      super.onResume();
      Object host = getActivity();
      // Re-enables the editor's IME inset handling, ending the stretch begun in onStart.
      if (host instanceof EditorActivity) {
         ((EditorActivity) host).imeInsetsEnabled = true;
      }
   }

   @Override
   public final void onViewCreated(View view, Bundle bundle) {
      // Every widget field is assigned here before refreshViews runs at the end, since
      // refreshViews dereferences each one. The quality, pages and lossiness widgets are looked up
      // inside their containers.
      view.findViewById(org.picquantmedia.grafika.R.id.btn_edit_name).setOnClickListener(new PresetClickListener(this, 1));
      divider = view.findViewById(org.picquantmedia.grafika.R.id.divider);
      sizeField = (EditText) view.findViewById(org.picquantmedia.grafika.R.id.et_size);
      sizeField.setOnEditorActionListener(new SafeEditorActionListener(this, 0));
      prefixField = (EditText) view.findViewById(org.picquantmedia.grafika.R.id.et_prefix);
      prefixField.setOnEditorActionListener(new SafeEditorActionListener(this, 1));
      prefixField.addTextChangedListener(new FieldTextWatcher(this, 0));
      suffixField = (EditText) view.findViewById(org.picquantmedia.grafika.R.id.et_suffix);
      suffixField.setOnEditorActionListener(new SafeEditorActionListener(this, 2));
      suffixField.addTextChangedListener(new FieldTextWatcher(this, 1));
      nameLabel = (TextView) view.findViewById(org.picquantmedia.grafika.R.id.label_name);
      formatButton = (Button) view.findViewById(org.picquantmedia.grafika.R.id.btn_format);
      formatButton.setOnClickListener(new PageOptionClickListener(this, 0));
      qualityContainer = view.findViewById(org.picquantmedia.grafika.R.id.container_quality);
      qualityButton = (Button) qualityContainer.findViewById(org.picquantmedia.grafika.R.id.btn_quality);
      qualityButton.setOnClickListener(new PageOptionClickListener(this, 1));
      pagesContainer = view.findViewById(org.picquantmedia.grafika.R.id.container_frame_pages);
      multiPageInfo = (TextView) pagesContainer.findViewById(org.picquantmedia.grafika.R.id.label_multi_page_info);
      pagesButton = (MaterialButton) pagesContainer.findViewById(org.picquantmedia.grafika.R.id.btn_pages);
      pagesButton.setOnClickListener(new PageOptionClickListener(this, 2));
      lossinessContainer = view.findViewById(org.picquantmedia.grafika.R.id.container_lossiness);
      lossySwitch = (MaterialSwitch) lossinessContainer.findViewById(org.picquantmedia.grafika.R.id.switch_lossiness);
      lossySwitch.setOnCheckedChangeListener(new SwitchCheckedListener(0, this));
      view.findViewById(org.picquantmedia.grafika.R.id.btn_more_scales).setOnClickListener(new PresetClickListener(this, 0));
      refreshViews();
   }

   @Override
   public final Dialog onCreateDialog(Bundle bundle) {
      // Inflated with a null parent because the view becomes the alert dialog's content, and the
      // same rootView is later returned by onCreateView.
      rootView = getLayoutInflater().inflate(org.picquantmedia.grafika.R.layout.dialog_export_configuration_edit, null);
      AlertDialogBuilder builder = new AlertDialogBuilder(requireContext());
      View view = rootView;
      ((DialogParams) builder.params).view = view;
      builder.setPositiveButton(org.picquantmedia.grafika.R.string.done, new DialogButtonListener(0, this));
      builder.setNegativeButton(new DialogButtonListener(1, this));
      Dialog dialog = builder.create();
      // Soft input mode is set on the created dialog's window before it is returned.
      dialog.getWindow().setSoftInputMode(37);
      return dialog;
   }
}
