/*
 * Shows the UI settings page: it inflates the layout, binds three switches and seven buttons to
 * listeners, and mirrors GlobalSettings into their labels and checked states. refreshLabels reads
 * every bound field, so it runs only after onViewCreated has assigned them. It runs again on
 * resume and whenever settings change. Language and preview-mode codes map to string resources,
 * and unrecognized codes display the unknown label.
 */
package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import com.google.android.material.color.DynamicColors;
import android.view.ViewGroup;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.materialswitch.MaterialSwitch;
import com.obritra.platform.AndroidUtils;
import com.obritra.settings.global.GlobalSettings;

import java.util.ArrayList;
import java.util.Collections;

import org.picquantmedia.grafika.R;

public class SettingsUiFragment extends SettingsPageFragment {
    /**
     * These fields are null until onViewCreated binds them.
     */
    public MaterialButton backgroundColorButton;
    public MaterialSwitch dynamicColorsSwitch;
    public MaterialSwitch fullscreenSwitch;
    public MaterialButton gridColorButton;
    public MaterialButton languageButton;
    public MaterialButton previewTypeButton;
    public MaterialButton rulerTextColorButton;
    public MaterialSwitch rightHandedSwitch;
    public MaterialButton themeButton;

    @Override 
    public final View onCreateView(LayoutInflater inflater, ViewGroup parent) {
        return inflater.inflate(R.layout.fragment_ui_settings, parent, false);
    }

    @Override 
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        this.fullscreenSwitch = view.findViewById(R.id.switch_fullscreen);
        this.fullscreenSwitch.setOnCheckedChangeListener(new SwitchListener(26));
        this.rightHandedSwitch = view.findViewById(R.id.switch_right_handed_mode);
        this.rightHandedSwitch.setOnCheckedChangeListener(new SwitchListener(27));
        this.dynamicColorsSwitch = view.findViewById(R.id.switch_dynamic_colors);
        this.dynamicColorsSwitch.setOnCheckedChangeListener(new SwitchListener(28));
        View dynContainer = view.findViewById(R.id.setting_dynamic_colors);
        ThemeRecreator themeRecreator = ThemeRecreator.INSTANCE;
        // 0 and 8 are View.VISIBLE and View.GONE. The dynamic colors row is hidden where
        // DynamicColors reports it unavailable.
        dynContainer.setVisibility(DynamicColors.isDynamicColorAvailable() ? 0 : 8);
        this.themeButton = view.findViewById(R.id.btn_theme);
        // Each button gets an ActionItemHolder holding this fragment and its own index from 0 to
        // 6. Index 6 goes to the reset button, which is not kept in a field.
        this.themeButton.setOnClickListener(new ActionItemHolder(this, 0));
        this.languageButton = view.findViewById(R.id.btn_language);
        this.languageButton.setOnClickListener(new ActionItemHolder(this, 1));
        this.previewTypeButton = view.findViewById(R.id.btn_preview_type);
        this.previewTypeButton.setOnClickListener(new ActionItemHolder(this, 2));
        this.backgroundColorButton = view.findViewById(R.id.btn_background_color);
        this.backgroundColorButton.setOnClickListener(new ActionItemHolder(this, 3));
        this.rulerTextColorButton = view.findViewById(R.id.btn_ruler_text_color);
        this.rulerTextColorButton.setOnClickListener(new ActionItemHolder(this, 4));
        this.gridColorButton = view.findViewById(R.id.btn_grid_color);
        this.gridColorButton.setOnClickListener(new ActionItemHolder(this, 5));
        view.findViewById(R.id.btn_reset_settings).setOnClickListener(new ActionItemHolder(this, 6));
        // Called last, because it reads every field assigned above.
        refreshLabels();
    }

    @Override 
    public final void onResume() {
        super.onResume();
        // Re-reads settings in case they changed while the page was not resumed.
        refreshLabels();
    }

    @Override
    public final void onSettingsChanged() {
        refreshLabels();
    }

    /**
     * Maps codes 0 to 22 to language names, where 0 means the system language. For example, 7
     * yields the Arabic label, while 23 or -1 yields unknown.
     */
    public final String getLanguageName(int lang) {
        int resId;
        switch (lang) {
            case 0: resId = R.string.system; break;
            case 1: resId = R.string.language_english; break;
            case 2: resId = R.string.language_spanish; break;
            case 3: resId = R.string.language_russian; break;
            case 4: resId = R.string.language_french; break;
            case 5: resId = R.string.language_german; break;
            case 6: resId = R.string.language_portuguese_brazil; break;
            case 7: resId = R.string.language_arabic; break;
            case 8: resId = R.string.language_armenian; break;
            case 9: resId = R.string.language_indonesian; break;
            case 10: resId = R.string.language_mandarin_chinese; break;
            case 11: resId = R.string.language_vietnamese; break;
            case 12: resId = R.string.language_japanese; break;
            case 13: resId = R.string.language_korean; break;
            case 14: resId = R.string.language_hindi; break;
            case 15: resId = R.string.language_turkish; break;
            case 16: resId = R.string.language_farsi; break;
            case 17: resId = R.string.language_kurdish; break;
            case 18: resId = R.string.language_urdu; break;
            case 19: resId = R.string.language_ukrainian; break;
            case 20: resId = R.string.language_italian; break;
            case 21: resId = R.string.language_polish; break;
            case 22: resId = R.string.language_bengali; break;
            default: resId = R.string.unknown; break;
        }
        return getString(resId);
    }

    /**
     * Codes are not in corner order: 1 and 2 are the left corners, 4 and 5 the right corners, 3 is
     * disabled and 0 is auto. Anything else yields unknown.
     */
    public final String getPreviewTypeName(int msgType) {
        int resId;
        switch(msgType) {
            case 0: resId = R.string.auto; break;
            case 1: resId = R.string.top_left; break;
            case 2: resId = R.string.bottom_left; break;
            case 3: resId = R.string.disabled; break;
            case 4: resId = R.string.top_right; break;
            case 5: resId = R.string.bottom_right; break;
            default: resId = R.string.unknown; break;
        }
        return getString(resId);
    }

    /**
     * Offers two choices for one color setting. Auto runs a TaskRunnable built with 13 and the
     * setting. Custom runs a TaskRunnable3 built with this fragment, the setting, 8 and false.
     */
    public final void showColorOptions(View anchor, SettingsItem setting) {
        Object[] options = new Object[2];
        options[0] = new ChoiceOption(new TaskRunnable(13, setting), getString(R.string.auto));
        int i = 0;
        options[1] = new ChoiceOption(new TaskRunnable3(this, setting, 8, false), getString(R.string.custom));
        // Collect both choices into a list that the popup receives unmodifiable.
        ArrayList list = new ArrayList<>(2);
        for (; i < 2; i++) {
            list.add(options[i]);
        }
        AndroidUtils.showPopupMenuWithItems(anchor, Collections.unmodifiableList(list));
    }

    public final void refreshLabels() {
        GlobalSettings settings = GlobalSettings.instance;
        MaterialButton materialButton = this.themeButton;
        int theme = settings.getUiTheme();
        // Theme codes map as 0 light, 1 dark and 2 system. Any other value shows unknown.
        materialButton.setText(getString(theme != 0 ? (theme == 1 ? R.string.dark : theme != 2 ? R.string.unknown : R.string.system) : R.string.light));
        this.languageButton.setText(getLanguageName(settings.getUiLanguage()));
        this.previewTypeButton.setText(getPreviewTypeName(settings.getPopupPreviewMode()));
        boolean uiMode = settings.isUiMode();
        // A mismatch is corrected with setChecked, which goes through the listener attached in
        // onViewCreated. Matching states are left untouched.
        if (uiMode != this.fullscreenSwitch.isChecked()) {
            this.fullscreenSwitch.setChecked(uiMode);
        }
        boolean uiRightHandedMode = settings.getUiRightHandedMode();
        if (uiRightHandedMode != this.rightHandedSwitch.isChecked()) {
            this.rightHandedSwitch.setChecked(uiRightHandedMode);
        }
        boolean dynamicColorsEnabled = settings.getDynamicColorsEnabled();
        if (dynamicColorsEnabled != this.dynamicColorsSwitch.isChecked()) {
            this.dynamicColorsSwitch.setChecked(dynamicColorsEnabled);
        }
        // A null color means automatic, and any stored value shows custom. The same rule applies
        // to ruler text and grid colors.
        this.backgroundColorButton.setText(settings.getEditorBackgroundColor() == null ? R.string.auto : R.string.custom);
        this.rulerTextColorButton.setText(settings.getRulerTextColor() == null ? R.string.auto : R.string.custom);
        this.gridColorButton.setText(settings.getGridColor() == null ? R.string.auto : R.string.custom);
    }
}
