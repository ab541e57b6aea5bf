/*
 * Keeps one DocumentSettings object as the dialog's working state. onCreate builds it from the
 * argument or the defaults, user edits write into it, and refreshViews pushes it back into the
 * views. The watchers and the endless switch change its fields in place, while applyColor swaps in
 * a new object. The updating flag is set whenever code writes into the inputs or the switch, so
 * their listeners skip that write instead of feeding it back into the settings.
 */
package unnamed;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.fragment.app.FragmentManager;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.materialswitch.MaterialSwitch;
import com.obritra.data.EditorConfigurationTemplateManager;
import com.obritra.editor.color.ComplexColor;
import com.obritra.editor.color.DocumentColorProfiles;
import com.obritra.editor.ui.color.views.ColorCardView;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

import org.picquantmedia.grafika.R;

/**
 * The start screen's dialog for the settings of a new document: size (or endless), units,
 * background color, color profile, and the template it came from. Its buttons are handled by
 * DocumentSettingsClickListener; the settings chosen go to callback. The initial settings come
 * as the "document_settings" argument (null for the defaults).
 */
public class StartDocumentDialogFragment extends AppDialogFragment {
    /**
     * Edited in place by the size watchers and the endless switch but replaced whole by
     * applyColor, so read it afresh rather than keeping the old instance.
     */
    public DocumentSettings settings;
    public LookupKey selectedTemplate;
    public CallbackWithHost callback;
    /** The size when the aspect ratio was locked; null when unlocked or without a valid size. */
    public Dimension lockedSize;
    public View errorView;
    public EditText widthInput;
    public EditText heightInput;
    public MaterialButton lockButton;
    public ColorCardView colorView;
    public MaterialButton unitsButton;
    public MaterialButton colorProfileButton;
    public MaterialButton templateButton;
    public MaterialSwitch endlessSwitch;
    /** Set while the inputs are written from code, so their watchers leave the settings alone. */
    public boolean updating;

    /**
     * Rejects zero, negatives (so the -1 from a failed parse), infinities such as the parse of
     * 1e400, and NaN, which fails the first test.
     */
    public static boolean isValidSize(double size) {
        return size > 0.0 && !Double.isInfinite(size);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        // With no arguments or no such entry, the dialog starts from the default settings.
        DocumentSettings initial = arguments != null ? (DocumentSettings) arguments.getParcelable("document_settings") : null;
        settings = initial != null ? new DocumentSettings(initial) : new DocumentSettings();
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_start_document, container, false);
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        errorView = view.findViewById(R.id.label_error);
        widthInput = view.findViewById(R.id.input_width);
        heightInput = view.findViewById(R.id.input_height);
        lockButton = view.findViewById(R.id.btn_lock);
        colorView = view.findViewById(R.id.card_color);
        unitsButton = view.findViewById(R.id.btn_units);
        colorProfileButton = view.findViewById(R.id.btn_color_profile);
        templateButton = view.findViewById(R.id.btn_templates);
        endlessSwitch = view.findViewById(R.id.switch_endless);
        // The DocumentSettingsClickListener mode picks the button: 0 cancel, 1 create, 2 color,
        // 3 lock, 4 templates, 5 units, 6 color profile.
        view.findViewById(R.id.btn_cancel).setOnClickListener(new DocumentSettingsClickListener(this, 0));
        view.findViewById(R.id.btn_create).setOnClickListener(new DocumentSettingsClickListener(this, 1));
        colorView.setOnClickListener(new DocumentSettingsClickListener(this, 2));
        lockButton.setOnClickListener(new DocumentSettingsClickListener(this, 3));
        templateButton.setOnClickListener(new DocumentSettingsClickListener(this, 4));
        unitsButton.setOnClickListener(new DocumentSettingsClickListener(this, 5));
        colorProfileButton.setOnClickListener(new DocumentSettingsClickListener(this, 6));
        // Skips changes made from code and repeats of the current state; otherwise flips the
        // endless flag, which turns the size inputs and the lock button off or on.
        endlessSwitch.setOnCheckedChangeListener((button, checked) -> {
            if (!updating && settings.visible != checked) {
                settings.visible = checked;
                updateSizeInputs();
                updateLockButton();
            }
        });
        widthInput.addTextChangedListener(new SizeWatcher(true));
        heightInput.addTextChangedListener(new SizeWatcher(false));
        refreshViews();
    }

    /** Width typed, or -1 when the text is no number. */
    public final double getWidthInput() {
        return parse(widthInput);
    }

    /** Height typed, or -1 when the text is no number. */
    public final double getHeightInput() {
        return parse(heightInput);
    }

    private static double parse(EditText input) {
        try {
            // Empty text or a comma as decimal separator throws and yields -1, which isValidSize
            // rejects.
            return Double.parseDouble(input.getText().toString().trim());
        } catch (NumberFormatException e) {
            return -1.0;
        }
    }

    public final void updateLockButton() {
        // An endless document has no size to keep in proportion, so its lock is disabled but still
        // shows its state.
        lockButton.setEnabled(!settings.visible);
        lockButton.setActivated(settings.locked);
    }

    /** Writes the size into the inputs; an endless document has none to edit. */
    public final void updateSizeInputs() {
        // Brackets the setText calls so the SizeWatchers return early and neither write back into
        // settings nor mirror the other field.
        updating = true;
        // Locale.ROOT keeps a dot as the separator so parse can read the text back; 0.## drops
        // trailing zeros, so 1024.0 shows as 1024 and 12.50 as 12.5.
        DecimalFormat format = new DecimalFormat("0.##", DecimalFormatSymbols.getInstance(Locale.ROOT));
        widthInput.setText(format.format(settings.size.width));
        heightInput.setText(format.format(settings.size.height));
        updating = false;
        widthInput.setEnabled(!settings.visible);
        heightInput.setEnabled(!settings.visible);
        errorView.setVisibility(View.GONE);
    }

    /** Shows every setting, after they were replaced as a whole (a template was chosen). */
    public final void refreshViews() {
        // Before onViewCreated the views are still null; returning is enough because onViewCreated
        // ends by calling this.
        if (widthInput == null) {
            return;
        }
        // setChecked runs the switch listener, and the flag keeps it from taking this as a user
        // change.
        updating = true;
        endlessSwitch.setChecked(settings.visible);
        updating = false;
        updateSizeInputs();
        updateLockButton();
        colorView.setColor(settings.color);
        unitsButton.setText(MiscHelpers.getUnitStringRes(settings.layerIndex));
        colorProfileButton.setText(DocumentColorProfiles.getColorSpaceLabel(settings.profileId));
        // The label is the template's tag, else the label resource its host maps to, else the
        // generic templates text.
        String title = selectedTemplate != null ? selectedTemplate.tag : null;
        Integer labelRes = selectedTemplate != null ? (Integer) EditorConfigurationTemplateManager.labelResIds.get(selectedTemplate.host) : null;
        if (title == null && labelRes != null) {
            title = getString(labelRes);
        }
        templateButton.setText(title != null ? title : getString(R.string.templates));
    }

    /** The background color picked; the other settings stay. */
    public final void applyColor(ComplexColor color) {
        DocumentSettings old = settings;
        // Every other field is copied by hand, so a field added to DocumentSettings must be copied
        // here too or a colour change does not carry it over.
        DocumentSettings next = new DocumentSettings(old.limitMode, color, old.size, old.layerIndex, old.visible);
        next.locked = old.locked;
        next.dpi = old.dpi;
        next.profileId = old.profileId;
        next.profileName = old.profileName;
        next.embedded = old.embedded;
        next.linked = old.linked;
        next.opacity = old.opacity;
        next.blendMode = old.blendMode;
        next.offsetX = old.offsetX;
        next.offsetY = old.offsetY;
        settings = next;
        if (colorView != null) {
            colorView.setColor(color);
        }
    }

    public final void dismissDialog() {
        dismiss();
    }

    public final FragmentManager getHostFragmentManager() {
        return getParentFragmentManager();
    }

    /**
     * Keeps the settings' size in step with an input. While the aspect ratio is locked, the other
     * input follows in the locked proportion.
     */
    public final class SizeWatcher implements TextWatcher {
        public final boolean width;

        public SizeWatcher(boolean width) {
            this.width = width;
        }

        @Override
        public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public final void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public final void afterTextChanged(Editable s) {
            // Text written by code, including the mirrored field below, ends here.
            if (updating) {
                return;
            }
            // Any edit hides the error, even one that leaves an invalid value.
            errorView.setVisibility(View.GONE);
            double value = width ? getWidthInput() : getHeightInput();
            // An invalid value leaves the stored size at its last valid number while the field
            // keeps the text typed.
            if (!isValidSize(value)) {
                return;
            }
            if (width) {
                settings.size.width = value;
            } else {
                settings.size.height = value;
            }
            // With the lock on but no lockedSize (no valid size when it was set), only this
            // dimension changes.
            Dimension locked = lockedSize;
            if (settings.locked && locked != null) {
                DecimalFormat format = new DecimalFormat("0.##", DecimalFormatSymbols.getInstance(Locale.ROOT));
                updating = true;
                if (width) {
                    // Locked at 800 x 600, a width of 400 gives a height of 400 * 600 / 800 = 300;
                    // settings keep full precision while the field shows two decimals at most.
                    settings.size.height = value * locked.height / locked.width;
                    heightInput.setText(format.format(settings.size.height));
                } else {
                    // Locked at 800 x 600, a height of 300 gives a width of 300 * 800 / 600 = 400.
                    settings.size.width = value * locked.width / locked.height;
                    widthInput.setText(format.format(settings.size.width));
                }
                updating = false;
            }
        }
    }
}
