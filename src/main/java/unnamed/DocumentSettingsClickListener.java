/*
 * Click handler for the start-document dialog, where the mode fixed at construction picks the
 * action. Mode 0 dismisses the dialog, 1 validates and confirms, 2 opens a color picker, 3 toggles
 * the size lock, 4 opens the template browser, and 5 or any other value shows an option popup.
 * Every action reads or changes the fragment's shared settings object. Confirmation builds a new
 * DocumentSettings from that object before saving it.
 */
package unnamed;

import android.os.Bundle;
import android.view.View;

import com.obritra.editor.StartDocumentSettingsRepository;
import com.obritra.editor.color.ComplexColor;
import com.obritra.editor.color.DocumentColorProfiles;

public final class DocumentSettingsClickListener implements View.OnClickListener {
   public final int mode;
   public final StartDocumentDialogFragment fragment;

   public DocumentSettingsClickListener(StartDocumentDialogFragment fragment, int mode) {
      this.mode = mode;
      this.fragment = fragment;
   }

   @Override
   public final void onClick(View view) {
      // newSettings stays null when validation fails, and the null check after the labeled block
      // uses this to choose between showing the error and confirming.
      DocumentSettings newSettings = null;
      String limitMode = null;
      StartDocumentDialogFragment fragment = this.fragment;
      switch (this.mode) {
      case 0:
         fragment.dismissDialog();
         return;
      case 1:
         // Endless documents are always accepted, others need a valid size
         validation: {
            // When settings.visible is false, the typed width and height must both pass
            // isValidSize; if either fails, the labeled break leaves newSettings null.
            if (!fragment.settings.visible) {
               double width = fragment.getWidthInput();
               double height = fragment.getHeightInput();
               if (!StartDocumentDialogFragment.isValidSize(width) || !StartDocumentDialogFragment.isValidSize(height)) {
                  break validation;
               }
            }

            newSettings = new DocumentSettings(fragment.settings);
            if (newSettings.visible) {
               limitMode = "endless";
            } else {
               // Non-endless documents take their limit mode from the selected template's host.
               LookupKey template = fragment.selectedTemplate;
               if (template != null) {
                  limitMode = template.host;
               }
            }

            // Null is stored as well, so a non-endless document with no selected template ends up
            // with no limit mode.
            newSettings.limitMode = limitMode;
         }

         if (newSettings == null) {
            // 0 is View.VISIBLE, so the error view appears and the dialog stays open for the user
            // to correct the size.
            fragment.errorView.setVisibility(0);
         } else {
            // The settings are saved before the callback runs and the dialog closes, and a missing
            // callback still leads to saving and dismissing.
            StartDocumentSettingsRepository.saveLastSettings(newSettings);
            CallbackWithHost callback = fragment.callback;
            if (callback != null) {
               callback.onSettingsSelected(newSettings);
            }

            fragment.dismissDialog();
         }
         return;
      case 2: {
         ComplexColor color = fragment.settings.color;
         ColorPickerDialog picker = new ColorPickerDialog();
         Bundle arguments = new Bundle();
         // The picker starts from the current color with alpha allowed, and the chosen color is
         // delivered to fragment.applyColor.
         arguments.putParcelable("color", color);
         arguments.putBoolean("has_alpha", true);
         picker.setArgs(arguments);
         picker.listener = fragment::applyColor;
         picker.show(fragment.getHostFragmentManager(), "start_document_color_picker");
         return;
      }
      case 3: {
         DocumentSettings settings = fragment.settings;
         // The lock toggle does nothing for endless documents.
         if (!settings.visible) {
            boolean locked = settings.locked;
            settings.locked = !locked;
            // locked holds the old value, so this branch runs when the lock is being switched on.
            // It records the current size, or null if either side is zero or negative: for
            // example, width 800 with height 0 gives null.
            if (!locked) {
               double width = fragment.getWidthInput();
               double height = fragment.getHeightInput();
               fragment.lockedSize = width > 0.0 && height > 0.0 ? new Dimension(width, height) : null;
            }

            // The lock button and size inputs are refreshed after each toggle so they show the new
            // lock state.
            fragment.updateLockButton();
            fragment.updateSizeInputs();
         }
         return;
      }
      case 4: {
         TemplateBrowserDialogFragment templates = new TemplateBrowserDialogFragment();
         LookupKey template = fragment.selectedTemplate;
         // The browser is filtered by the selected template's host, falling back to the current
         // limit mode when no template is selected.
         templates.filter = template != null ? template.host : fragment.settings.limitMode;
         templates.listener = new MultiTaskCallback(7, fragment);
         templates.showSaveButton = false;
         templates.show(fragment.getHostFragmentManager(), "start_document_templates");
         return;
      }
      case 5:
         // Items are built from the fixed ids 0 to 7, with the current layerIndex passed alongside
         // them.
         ListPopupHelper.show(view, ListPopupHelper.createItemsFromIds(new int[]{0, 1, 2, 3, 4, 5, 6, 7}, new StartDocumentOptionHandler(fragment, 1), fragment.settings.layerIndex), new StartDocumentPopupCallback(fragment, 0));
         return;
      default:
         // Every mode outside 0 to 5 lands here and lists the supported color spaces against the
         // current profileId.
         ListPopupHelper.show(view, ListPopupHelper.createItemsFromIds(DocumentColorProfiles.getSupportedColorSpaces(), new StartDocumentOptionHandler(fragment, 0), fragment.settings.profileId), new StartDocumentPopupCallback(fragment, 1));
      }
   }
}
