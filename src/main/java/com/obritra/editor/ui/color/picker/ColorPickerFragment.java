/*
 * Builds and runs a color picker with four top-level modes: custom sliders, template palettes, a
 * pipette and recently used colors. onViewCreated builds every page and controller, and each one
 * gets the same colorModel and renderer, so they all edit one shared color. showPanel shows one
 * controller, hides the rest and records it in currentPanel, which the lifecycle and settings
 * callbacks refresh or notify. applyColor writes a color into the model and, once per created
 * view, picks a starting mode from the color's space. The static helpers use one channel numbering
 * (0 opacity, 1–3 RGB, 4–7 CMYK, 8–10 HSL, 11–13 Lab, 14 HSV hue) to map a channel to its label,
 * read it in display units, and clamp and write it back.
 */
package com.obritra.editor.ui.color.picker;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;
import com.obritra.editor.NativeEditor;
import com.obritra.editor.color.ColorManager;
import com.obritra.editor.color.ComplexColor;
import com.obritra.editor.controls.tool.PipetteControls;
import com.obritra.editor.ui.color.views.ColorComponentPickerView;
import com.obritra.editor.ui.color.views.ColorPreviewView;
import com.obritra.editor.ui.color.views.PipetteColorsView;
import com.obritra.editor.ui.color.views.SaturationLightnessPickerView;
import com.obritra.platform.AndroidUtils;
import com.obritra.settings.global.GlobalSettings;
import com.obritra.tabs.SnappingTabView;
import com.obritra.ui.views.ValueControlsLayout;

import org.picquantmedia.grafika.R;

import java.io.Serializable;

import unnamed.EditorHostedFragment;
import unnamed.ColorChangeListener;
import unnamed.ColorListener;
import unnamed.ColorEditAction;
import unnamed.ColorPaletteAdapter;
import unnamed.ColorPaletteController;
import unnamed.ColorPanelSet;
import unnamed.ColorPickerPage;
import unnamed.ColorPickerTabsController;
import unnamed.ColorSettingsFragment;
import unnamed.ColorSliderSection;
import unnamed.Completable;
import unnamed.ContextHost;
import unnamed.DiscoveredColorListener;
import unnamed.DrawOnceListener;
import unnamed.HexButtonListener;
import unnamed.HslPanel;
import unnamed.LayoutChangeListener;
import androidx.lifecycle.Lifecycle;
import unnamed.MathUtils;
import unnamed.PipetteControlsCallback;
import unnamed.PipettePreviewCallback;
import unnamed.AppPreferences;
import unnamed.SectionDescriptor;
import unnamed.SectionState;
import unnamed.SettingsListener;
import unnamed.SnapWrapper;
import unnamed.SpacingItemDecoration;
import unnamed.TaskRunner;
import unnamed.TemplateColorAdapter;

/**
 * Listens to global settings (refreshes the visible panel) and to ColorManager (reloads palettes
 * and recents). Both registrations follow the lifecycle: settings from onCreate/onStart until
 * onStop, colors from onResume until onPause.
 */
public class ColorPickerFragment extends EditorHostedFragment implements SettingsListener, ColorListener {

    /**
     * Top-level modes are 0 and 9–11. selectMode forwards 0, 1 and 3–8 to the custom panel as
     * sub-modes. showPanel leaves currentPanel unchanged for any value that is not a top-level
     * mode.
     */
    private static final int MODE_CUSTOM = 0;
    private static final int MODE_PALETTE = 9;
    private static final int MODE_PIPETTE = 10;
    private static final int MODE_RECENTS = 11;

    /**
     * Static, so it is shared by every instance. applyColor overwrites it with the stored HSL mode
     * it accepts (3, 6, 7 or 8), or resets it to 3. It is the fallback when no mode is stored.
     */
    public static int defaultHslMode = 3;

    /**
     * Created in onCreate, before any view exists, so onViewCreated can hand the same instance to
     * every page and controller.
     */
    public SectionState colorModel;
    /**
     * Passed to every page, section, controller and click listener that onViewCreated builds.
     */
    public ColorChangeListener renderer;
    /**
     * These view-bound references are assigned in onViewCreated and set to null in onDestroyView.
     * showPanel does nothing while any of the five it checks is null.
     */
    public SnappingTabView modeSelector;
    public ColorPickerTabsController customPanel;
    public ColorPaletteController paletteController;
    public ContextHost pipetteController;
    public ColorPaletteController recentsController;
    /**
     * Holds at most one draw-once listener, armed on the root view only when the pipette is the
     * shown mode. Every path detaches the old one before replacing or dropping it, so an earlier
     * task is never left attached.
     */
    public DrawOnceListener pendingTransition;
    public ColorPreviewView colorPreview;
    public ColorPickerPage rgbPanel;
    public HslPanel hslPanel;
    public ColorSettingsFragment cmykPanel;
    /**
     * Always one of the four top-level controllers, or null when no view exists. It receives
     * refresh, onShown and onHidden.
     */
    public Completable currentPanel;
    public ColorSliderSection labPanel;
    public ColorSliderSection huePanel;
    public ColorSliderSection lightnessPanel;
    /**
     * Both values are handed to the pipette adapter and the recents adapter in onViewCreated, so
     * both lists share them.
     */
    public ColorEditAction pipetteState;
    public Serializable savedState;

    /**
     * -1 means no request. A value of 0 or more is applied at the end of onViewCreated, which also
     * sets modeApplied so applyColor will not override it.
     */
    public int pendingMode = -1;
    /**
     * When true, applyColor still updates the model and refreshes, but never picks a mode.
     */
    public boolean suppressUpdates;
    /**
     * Stays true after the first mode choice on the current view, so later applyColor calls only
     * refresh. onDestroyView clears it so a new view can choose again.
     */
    public boolean modeApplied;
    /**
     * Decides whether a pipette tab is added. That shifts the recents tab index in selectMode, and
     * showPanel falls back to custom mode when pipette is requested but disabled.
     */
    public boolean pipetteEnabled = true;
    /**
     * Controls whether the opacity rows, sliders and controls of the RGB, HSL and CMYK pages are
     * shown and wired.
     */
    public boolean showAlpha;
    public boolean showPaletteAlpha = true;
    /**
     * True only for the duration of colorModel.setColor inside applyColor.
     */
    public boolean updatingFromModel;

    @Override
    public final void onColorsChanged() {
        if (paletteController != null) {
            ((TemplateColorAdapter) paletteController.list.getAdapter()).setColors(ColorManager.getPalettes());
        }
        if (recentsController != null) {
            recentsController.reload();
        }
    }

    public final void onPaletteChanged() {
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        colorModel = new SectionState(this);
        GlobalSettings.instance.addListener(this);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.fragment_color_picker, container, false);
    }

    @Override
    public final void onStop() {
        super.onStop();
        GlobalSettings.instance.removeListener(this);
    }

    @Override
    public final void onDestroyView() {
        if (pendingTransition != null) {
            pendingTransition.detach();
            pendingTransition = null;
        }
        ContextHost pipette = pipetteController;
        if (pipette != null) {
            PipetteControls controls = pipette.controls;
            if (controls != null) {
                // owner is this fragment, the same one that registered the controls with
                // addControls in onViewCreated.
                pipette.owner.removeControls(controls);
                pipette.controls.detach();
                pipette.controls = null;
            }
            pipette.pickedColor = null;
            pipette.pickedPoint = null;
        }
        modeSelector = null;
        customPanel = null;
        rgbPanel = null;
        hslPanel = null;
        cmykPanel = null;
        labPanel = null;
        huePanel = null;
        lightnessPanel = null;
        paletteController = null;
        pipetteController = null;
        recentsController = null;
        currentPanel = null;
        // Reset so the next view gets its starting mode from pendingMode or from the next
        // applyColor.
        modeApplied = false;
        super.onDestroyView();
    }

    @Override
    public final void onSettingsChanged(GlobalSettings settings) {
        if (getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED) && currentPanel != null) {
            currentPanel.refresh();
        }
    }


    @Override
    public final void onStart() {
        super.onStart();
        GlobalSettings.instance.addListener(this);
        if (currentPanel != null) {
            currentPanel.onShown();
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Paired with removeListener in onPause, so palette and recents reloads happen only while
        // resumed.
        ColorManager.INSTANCE.addListener(this);
        // onPause dropped the pipette's draw-once task, so it is armed again here if the pipette
        // is still the shown mode.
        if (currentPanel == pipetteController && getView() != null) {
            if (pendingTransition != null) {
                pendingTransition.detach();
                pendingTransition = null;
            }
            pendingTransition = DrawOnceListener.attach(getView(), new TaskRunner(4, this, getView()));
        }
    }

    @Override
    public final void onPause() {
        super.onPause();
        if (pendingTransition != null) {
            pendingTransition.detach();
            pendingTransition = null;
        }
        NativeEditor editor = getEditor();
        if (editor != null) {
            editor.setActiveTool(1);
        }
        ColorManager.INSTANCE.removeListener(this);
    }

    /**
     * Forwards the hide event to the current panel. It does nothing when no view is built.
     */
    public final void onHidden() {
        if (currentPanel != null) {
            currentPanel.onHidden();
        }
    }

    /**
     * Static, with the fragment passed in. It works only after onViewCreated has set the view and
     * all five controllers; otherwise it returns with no effect. Example: mode 11 hides the
     * custom, palette and pipette controllers, shows recents, makes it currentPanel, cancels any
     * pending pipette task and sets tool 1 on the editor.
     */
    public static void showPanel(final ColorPickerFragment fragment, int mode) {

        if (fragment.getView() == null ||
                fragment.modeSelector == null ||
                fragment.customPanel == null ||
                fragment.recentsController == null ||
                fragment.paletteController == null ||
                fragment.pipetteController == null) {
            return;
        }

        // A disabled pipette has no tab, so the request is served by the custom panel.
        if (mode == MODE_PIPETTE && !fragment.pipetteEnabled) {
            mode = MODE_CUSTOM;
        }

        NativeEditor editor = fragment.getEditor();

        // Any mode other than the pipette cancels the pipette's draw task and restores tool 1.
        // This also covers custom sub-modes such as 4, which reach the default branch below.
        if (mode != MODE_PIPETTE) {
            if (fragment.pendingTransition != null) {
                fragment.pendingTransition.detach();
                fragment.pendingTransition = null;
            }
            if (editor != null) {
                editor.setActiveTool(1);
            }
        }

        // Each top-level branch shows exactly one of the four controllers and hides the other
        // three.
        switch (mode) {
            case MODE_PIPETTE:
                fragment.customPanel.setVisibility(View.GONE);
                fragment.recentsController.setVisibility(View.GONE);
                fragment.paletteController.setVisibility(View.GONE);
                fragment.pipetteController.setVisibility(View.VISIBLE);
                fragment.currentPanel = fragment.pipetteController;
                break;
            case MODE_RECENTS:
                fragment.customPanel.setVisibility(View.GONE);
                fragment.recentsController.setVisibility(View.VISIBLE);
                fragment.paletteController.setVisibility(View.GONE);
                fragment.pipetteController.setVisibility(View.GONE);
                fragment.currentPanel = fragment.recentsController;
                break;
            case MODE_PALETTE:
                fragment.customPanel.setVisibility(View.GONE);
                fragment.recentsController.setVisibility(View.GONE);
                fragment.paletteController.setVisibility(View.VISIBLE);
                fragment.pipetteController.setVisibility(View.GONE);
                fragment.currentPanel = fragment.paletteController;
                break;
            case MODE_CUSTOM:
                fragment.customPanel.setVisibility(View.VISIBLE);
                fragment.recentsController.setVisibility(View.GONE);
                fragment.paletteController.setVisibility(View.GONE);
                fragment.pipetteController.setVisibility(View.GONE);
                fragment.currentPanel = fragment.customPanel;
                break;
            // Example: mode 5 changes no visibility here, but the current panel is still made
            // visible and refreshed below.
            default:
                // sub-modes of the custom panel keep the current panel
                break;
        }

        // Makes the chosen controller visible and refreshes it against the shared model.
        if (fragment.currentPanel != null) {
            fragment.currentPanel.setVisibility(View.VISIBLE);
            if (fragment.currentPanel != null) {
                fragment.currentPanel.refresh();
            }
        }

        // Arms a new draw-once task on the root view for the pipette. Any earlier one is detached
        // first, so only one stays attached.
        if (mode == MODE_PIPETTE && fragment.getView() != null) {
            if (fragment.pendingTransition != null) {
                fragment.pendingTransition.detach();
                fragment.pendingTransition = null;
            }
            fragment.pendingTransition = DrawOnceListener.attach(fragment.getView(), new TaskRunner(4, fragment, fragment.getView()));
        }
    }

    /**
     * Needs modeSelector to be set, so it is called only after onViewCreated has built the tabs.
     * Tab indices follow the order in which onViewCreated adds tabs: custom, palette, pipette only
     * when enabled, then recents. Example: MODE_RECENTS selects tab 3 with the pipette enabled and
     * tab 2 without it. Any value not listed selects tab 0.
     */
    public final void selectMode(int modeCustom) {
        // tab order: custom, palette, pipette (if enabled), recently used
        switch (modeCustom) {
            case MODE_PALETTE:
                modeSelector.selectTab(1, false);
                break;
            case MODE_PIPETTE:
                if (pipetteEnabled) {
                    modeSelector.selectTab(2, false);
                } else {
                    modeSelector.selectTab(0, false);
                }
                break;
            case MODE_RECENTS:
                if (pipetteEnabled) {
                    modeSelector.selectTab(3, false);
                } else {
                    modeSelector.selectTab(2, false);
                }
                break;
            default:
                modeSelector.selectTab(0, false);
                break;
        }
        // Only 0, 1 and 3–8 reach the custom panel as sub-modes. Palette, pipette and recents only
        // change the selected tab.
        if (customPanel != null) {
            switch (modeCustom) {
                case MODE_CUSTOM:
                case 1:
                case 3:
                case 4:
                case 5:
                case 6:
                case 7:
                case 8:
                    customPanel.selectMode(modeCustom, false);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Always writes the color into the shared model and refreshes the current panel. On the first
     * call after a view is built, and only when updates are not suppressed, it also picks a mode
     * from the color's space: space 1 gives 6, 2 gives 4, 3 gives the stored HSL mode, 4 gives 5,
     * and any other space gives 1.
     */
    public final void applyColor(ComplexColor color) {
        // The flag is raised only around the model write, so it is already false again before the
        // mode choice and the refresh.
        updatingFromModel = true;
        colorModel.setColor(color);
        updatingFromModel = false;

        if (!modeApplied && !suppressUpdates && modeSelector != null && customPanel != null) {
            int targetMode = 1;
            switch (color.getSpace()) {
                case 1: {
                    targetMode = 6;
                    break;
                }
                case 2: {
                    targetMode = 4;
                    break;
                }
                case 3: {
                    // Reads the last HSL mode from preferences, defaulting to defaultHslMode. If a
                    // value of another type is stored under the key, the key is removed and the
                    // default is kept.
                    AppPreferences prefs = AppPreferences.instance;
                    int mode = defaultHslMode;
                    try {
                        SharedPreferences preferences = prefs.preferences;
                        if (preferences != null) {
                            mode = preferences.getInt("color.picker.last.hsl.mode", mode);
                        }
                    } catch (ClassCastException e) {
                        // a value of another type is stored under the key
                        prefs.preferences.edit().remove("color.picker.last.hsl.mode").apply();
                    }
                    // Normalizing first turns anything outside 3–8 into 1. The check then accepts
                    // only 3, 6, 7 and 8. Example: stored 5 normalizes to 5, is rejected, and
                    // gives 3; stored 7 stays 7 and becomes the new default.
                    targetMode = normalizeHslMode(mode);
                    if (targetMode != 3 && targetMode != 6 && targetMode != 7 && targetMode != 8) {
                        defaultHslMode = 3;
                        targetMode = 3;
                    } else {
                        defaultHslMode = targetMode;
                    }
                    break;
                }
                case 4: {
                    targetMode = 5;
                    break;
                }
            }
            // Marks the mode as chosen, so later colors on this view do not move the user's tab.
            selectMode(targetMode);
            modeApplied = true;
        }
        if (currentPanel != null) {
            currentPanel.refresh();
        }
    }

    /**
     * Channels 8 (HSL hue) and 14 (HSV hue) share one label. An unknown channel gets the generic
     * color string.
     */
    public static int labelForChannel(int channel) {
        switch (channel) {
            case 0:
                return R.string.opacity;
            case 1:
                return R.string.red;
            case 2:
                return R.string.green;
            case 3:
                return R.string.blue;
            case 8:
            case 14:
                return R.string.hue;
            case 9:
                return R.string.saturation;
            case 10:
                return R.string.lightness;
            case 4:
                return R.string.cyan;
            case 5:
                return R.string.magenta;
            case 6:
                return R.string.yellow;
            case 7:
                return R.string.key;
            case 11:
                return R.string.lab_l;
            case 12:
                return R.string.lab_a;
            case 13:
                return R.string.lab_b;
        }
        return R.string.color;
    }

    /**
     * Keeps 3–8 unchanged and turns any other value into 1. Example: 0 or 9 both give 1.
     */
    public static int normalizeHslMode(int modeHsl) {
        switch (modeHsl) {
            case 3:
                return 3;
            case 4:
                return 4;
            case 5:
                return 5;
            case 6:
                return 6;
            case 7:
                return 7;
            case 8:
                return 8;
        }
        return 1;
    }

    /**
     * Returns each channel in the units its controls show: HSL saturation, HSL lightness and CMYK
     * components are fractions scaled by 100 to percent; opacity, RGB, hues and Lab come back as
     * the getters give them. Example: HSL saturation 0.25 returns 25.0. An unknown channel returns
     * 0.0.
     */
    public static double channelValue(int channel, ComplexColor color) {
        switch (channel) {
            case 0:
                return color.getOpacity();
            case 1:
                return color.getRed();
            case 2:
                return color.getGreen();
            case 3:
                return color.getBlue();
            case 8:
                return color.getHslHue();
            case 14:
                return color.getHsvHue();
            case 9:
                return color.getHslSaturation() * 100.0;
            case 10:
                return color.getHslLightness() * 100.0;
            case 4:
                return color.getCyan() * 100.0;
            case 5:
                return color.getMagenta() * 100.0;
            case 6:
                return color.getYellow() * 100.0;
            case 7:
                return color.getBlack() * 100.0;
            case 11:
                return color.getLabL();
            case 12:
                return color.getLabA();
            case 13:
                return color.getLabB();
        }
        return 0.0;
    }

    /**
     * The inverse of channelValue: it clamps a display-range value, converts it and stores it. An
     * unknown channel changes nothing.
     */
    public static void setChannelValue(ComplexColor color, int channel, double value) {
        switch (channel) {
            case 0:
                // Opacity is clamped to 0–100 but stored unscaled, which matches channelValue
                // returning getOpacity() as is.
                color.setOpacity(MathUtils.clamp(value, 0.0, 100.0));
                break;
            case 1:
                // The int cast truncates toward zero before clamping. Example: 255.9 becomes 255
                // and -0.5 becomes 0.
                color.setRed(MathUtils.clampInt((int) value, 0, 255));
                break;
            case 2:
                color.setGreen(MathUtils.clampInt((int) value, 0, 255));
                break;
            case 3:
                color.setBlue(MathUtils.clampInt((int) value, 0, 255));
                break;
            case 8:
                color.setHslHue((float) MathUtils.clamp(value, 0.0, 360.0));
                break;
            case 14:
                color.setHsvHue((float) MathUtils.clamp(value, 0.0, 360.0));
                break;
            case 9:
                // Percent channels are clamped to 0–100 and then divided. Example: 150 becomes 100
                // and is stored as 1.0.
                color.setHslSaturation((float) MathUtils.clamp(value, 0.0, 100.0) / 100f);
                break;
            case 10:
                color.setHslLightness((float) MathUtils.clamp(value, 0.0, 100.0) / 100f);
                break;
            case 4:
                color.setCyan((float) MathUtils.clamp(value, 0.0, 100.0) / 100f);
                break;
            case 5:
                color.setMagenta((float) MathUtils.clamp(value, 0.0, 100.0) / 100f);
                break;
            case 6:
                color.setYellow((float) MathUtils.clamp(value, 0.0, 100.0) / 100f);
                break;
            case 7:
                color.setBlack((float) MathUtils.clamp(value, 0.0, 100.0) / 100f);
                break;
            case 11:
                color.setLabL((float) MathUtils.clamp(value, 0.0, 100.0));
                break;
            case 12:
                // Lab a and b are clamped to -128–127. L is clamped to 0–100 above.
                color.setLabA((float) MathUtils.clamp(value, -128.0, 127.0));
                break;
            case 13:
                color.setLabB((float) MathUtils.clamp(value, -128.0, 127.0));
                break;
        }
    }


    /**
     * Builds the UI in a fixed order: the RGB, HSL and CMYK pages, the Lab, hue, lightness and
     * saturation sections, the custom tabs controller that groups them, then the palette, pipette
     * and recents controllers, and last the mode tabs and any pending mode. Every slider reports
     * to its own page and shares the colorPreview view.
     */
    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // This one label is used for the opacity slider of all three pages built by hand.
        int opacityLabel = labelForChannel(0);

        // The RGB page binds controls with channels 0–3, the same numbering that labelForChannel,
        // channelValue and setChannelValue use.
        ColorPickerPage rgb = new ColorPickerPage(2, renderer, colorModel);
        rgb.pickerFragment = this;
        Context context = view.getContext();
        View rgbContainer = view.findViewById(R.id.container_rgb);
        rgb.container = rgbContainer;
        Completable.bindLabels(this, rgbContainer, R.id.label_red, R.id.label_green,
                R.id.label_blue, R.id.label_rgb_opacity);
        MaterialButton hexButton = rgb.hexButton = (MaterialButton) rgbContainer.findViewById(R.id.btn_hex);
        View rgbAlphaRow = rgbContainer.findViewById(R.id.row_rgb_alpha);
        rgb.alphaRow = rgbAlphaRow;
        ValueControlsLayout rgbOpacityControls = rgb.opacityControls = (ValueControlsLayout) rgbContainer.findViewById(R.id.controls_opacity);
        ValueControlsLayout redControls = rgb.redControls = (ValueControlsLayout) rgbContainer.findViewById(R.id.controls_red);
        ValueControlsLayout greenControls = rgb.greenControls = (ValueControlsLayout) rgbContainer.findViewById(R.id.controls_green);
        ValueControlsLayout blueControls = rgb.blueControls = (ValueControlsLayout) rgbContainer.findViewById(R.id.controls_blue);
        // Opacity controls are bound only when shown. When hidden, only the row is set to GONE.
        if (showAlpha) {
            rgbAlphaRow.setVisibility(View.VISIBLE);
            rgb.bindControls(0, rgbOpacityControls);
        } else {
            rgbAlphaRow.setVisibility(View.GONE);
        }
        rgb.bindControls(1, redControls);
        rgb.bindControls(2, greenControls);
        rgb.bindControls(3, blueControls);
        hexButton.setOnClickListener(new HexButtonListener(rgb, context, this));
        ColorComponentPickerView redSlider = (ColorComponentPickerView) rgbContainer.findViewById(R.id.slider_red);
        rgb.redSlider = redSlider;
        // Each slider gets its spoken description from the same channel label its text controls
        // use.
        redSlider.setContentDescription(getString(labelForChannel(1)));
        redSlider.setColorPreviewView(colorPreview);
        redSlider.setCallback(rgb);
        ColorComponentPickerView greenSlider = (ColorComponentPickerView) rgbContainer.findViewById(R.id.slider_green);
        rgb.greenSlider = greenSlider;
        greenSlider.setContentDescription(getString(labelForChannel(2)));
        greenSlider.setColorPreviewView(colorPreview);
        greenSlider.setCallback(rgb);
        ColorComponentPickerView blueSlider = (ColorComponentPickerView) rgbContainer.findViewById(R.id.slider_blue);
        rgb.blueSlider = blueSlider;
        blueSlider.setContentDescription(getString(labelForChannel(3)));
        blueSlider.setColorPreviewView(colorPreview);
        blueSlider.setCallback(rgb);
        // The alpha slider always gets a description, but it is wired to the preview and the page
        // only when opacity is shown.
        ColorComponentPickerView rgbAlphaSlider = (ColorComponentPickerView) rgbContainer.findViewById(R.id.slider_alpha);
        rgb.alphaSlider = rgbAlphaSlider;
        rgbAlphaSlider.setContentDescription(getString(opacityLabel));
        if (showAlpha) {
            rgbAlphaSlider.setVisibility(View.VISIBLE);
            rgbAlphaSlider.setColorPreviewView(colorPreview);
            rgbAlphaSlider.setCallback(rgb);
        } else {
            rgbAlphaSlider.setVisibility(View.GONE);
        }
        rgbPanel = rgb;

        // The HSL page binds channels 8, 9 and 10, which setChannelValue stores as a hue in
        // degrees and saturation and lightness as fractions.
        HslPanel hsl = new HslPanel(2, renderer, colorModel);
        View hslContainer = view.findViewById(R.id.container_hsl);
        hsl.container = hslContainer;
        View hslAlphaRow = hslContainer.findViewById(R.id.row_hsl_alpha);
        hsl.alphaRow = hslAlphaRow;
        Completable.bindLabels(this, hslContainer, R.id.label_hsl_hue,
                R.id.label_hsl_saturation, R.id.label_hsl_lightness,
                R.id.label_hsl_opacity);
        // The two-dimensional saturation/lightness picker reports to the same page as the three
        // sliders.
        SaturationLightnessPickerView saturationLightnessPicker = (SaturationLightnessPickerView) hslContainer.findViewById(R.id.picker_saturation_lightness);
        hsl.saturationLightnessPicker = saturationLightnessPicker;
        saturationLightnessPicker.setColorPreviewView(colorPreview);
        saturationLightnessPicker.setCallback(hsl);
        ValueControlsLayout hslHueControls = hsl.hueControls = (ValueControlsLayout) hslContainer.findViewById(R.id.controls_hsl_hue);
        ValueControlsLayout hslSaturationControls = hsl.saturationControls = (ValueControlsLayout) hslContainer.findViewById(R.id.controls_hsl_saturation);
        ValueControlsLayout hslLightnessControls = hsl.lightnessControls = (ValueControlsLayout) hslContainer.findViewById(R.id.controls_hsl_lightness);
        hsl.bindControls(this, hslHueControls, 8);
        hsl.bindControls(this, hslSaturationControls, 9);
        hsl.bindControls(this, hslLightnessControls, 10);
        ColorComponentPickerView hslHueSlider = (ColorComponentPickerView) hslContainer.findViewById(R.id.picker_hsl_hue);
        hsl.hueSlider = hslHueSlider;
        hslHueSlider.setContentDescription(getString(labelForChannel(8)));
        hslHueSlider.setColorPreviewView(colorPreview);
        hslHueSlider.setCallback(hsl);
        ColorComponentPickerView hslSaturationSlider = (ColorComponentPickerView) hslContainer.findViewById(R.id.slider_hsl_saturation);
        hsl.saturationSlider = hslSaturationSlider;
        hslSaturationSlider.setContentDescription(getString(labelForChannel(9)));
        hslSaturationSlider.setColorPreviewView(colorPreview);
        hslSaturationSlider.setCallback(hsl);
        ColorComponentPickerView hslLightnessSlider = (ColorComponentPickerView) hslContainer.findViewById(R.id.slider_hsl_lightness);
        hsl.lightnessSlider = hslLightnessSlider;
        hslLightnessSlider.setContentDescription(getString(labelForChannel(10)));
        hslLightnessSlider.setColorPreviewView(colorPreview);
        hslLightnessSlider.setCallback(hsl);
        ColorComponentPickerView hslAlphaSlider = (ColorComponentPickerView) hslContainer.findViewById(R.id.slider_hsl_alpha);
        hsl.alphaSlider = hslAlphaSlider;
        hslAlphaSlider.setContentDescription(getString(opacityLabel));
        // Only the alpha slider is wired when opacity is shown. When it is hidden, the whole alpha
        // row is set to GONE.
        if (showAlpha) {
            hslAlphaRow.setVisibility(View.VISIBLE);
            hslAlphaSlider.setVisibility(View.VISIBLE);
            hslAlphaSlider.setColorPreviewView(colorPreview);
            hslAlphaSlider.setCallback(hsl);
        } else {
            hslAlphaRow.setVisibility(View.GONE);
        }
        hslPanel = hsl;

        // The CMYK page binds channels 4–7 for its components, plus channel 0 for opacity when
        // shown.
        ColorSettingsFragment cmyk = new ColorSettingsFragment(2, renderer, colorModel);
        cmyk.colorPickerFragment = this;
        View cmykContainer = view.findViewById(R.id.container_cmyk);
        cmyk.container = cmykContainer;
        Completable.bindLabels(this, cmykContainer, R.id.label_cyan, R.id.label_magenta,
                R.id.label_yellow, R.id.label_key,
                R.id.label_cmyk_opacity);
        View cmykAlphaRow = cmykContainer.findViewById(R.id.row_cmyk_alpha);
        cmyk.alphaRow = cmykAlphaRow;
        ValueControlsLayout cmykOpacityControls = cmyk.opacityControls = (ValueControlsLayout) cmykContainer.findViewById(R.id.controls_cmyk_opacity);
        ValueControlsLayout cyanControls = cmyk.cyanControls = (ValueControlsLayout) cmykContainer.findViewById(R.id.controls_cyan);
        ValueControlsLayout magentaControls = cmyk.magentaControls = (ValueControlsLayout) cmykContainer.findViewById(R.id.controls_magenta);
        ValueControlsLayout yellowControls = cmyk.yellowControls = (ValueControlsLayout) cmykContainer.findViewById(R.id.controls_yellow);
        ValueControlsLayout keyControls = cmyk.keyControls = (ValueControlsLayout) cmykContainer.findViewById(R.id.controls_key);
        if (showAlpha) {
            cmykAlphaRow.setVisibility(View.VISIBLE);
            cmyk.bindControls(0, cmykOpacityControls);
        } else {
            cmykAlphaRow.setVisibility(View.GONE);
        }
        cmyk.bindControls(4, cyanControls);
        cmyk.bindControls(5, magentaControls);
        cmyk.bindControls(6, yellowControls);
        cmyk.bindControls(7, keyControls);
        ColorComponentPickerView cyanSlider = (ColorComponentPickerView) cmykContainer.findViewById(R.id.slider_cyan);
        cmyk.cyanSlider = cyanSlider;
        cyanSlider.setContentDescription(getString(labelForChannel(4)));
        cyanSlider.setColorPreviewView(colorPreview);
        cyanSlider.setCallback(cmyk);
        ColorComponentPickerView magentaSlider = (ColorComponentPickerView) cmykContainer.findViewById(R.id.slider_magenta);
        cmyk.magentaSlider = magentaSlider;
        magentaSlider.setContentDescription(getString(labelForChannel(5)));
        magentaSlider.setColorPreviewView(colorPreview);
        magentaSlider.setCallback(cmyk);
        ColorComponentPickerView yellowSlider = (ColorComponentPickerView) cmykContainer.findViewById(R.id.slider_yellow);
        cmyk.yellowSlider = yellowSlider;
        yellowSlider.setContentDescription(getString(labelForChannel(6)));
        yellowSlider.setColorPreviewView(colorPreview);
        yellowSlider.setCallback(cmyk);
        ColorComponentPickerView keySlider = (ColorComponentPickerView) cmykContainer.findViewById(R.id.slider_key);
        cmyk.keySlider = keySlider;
        keySlider.setContentDescription(getString(labelForChannel(7)));
        keySlider.setColorPreviewView(colorPreview);
        keySlider.setCallback(cmyk);
        ColorComponentPickerView cmykAlphaSlider = (ColorComponentPickerView) cmykContainer.findViewById(R.id.slider_cmyk_alpha);
        cmyk.alphaSlider = cmykAlphaSlider;
        cmykAlphaSlider.setContentDescription(getString(opacityLabel));
        if (showAlpha) {
            cmykAlphaSlider.setVisibility(View.VISIBLE);
            cmykAlphaSlider.setColorPreviewView(colorPreview);
            cmykAlphaSlider.setCallback(cmyk);
        } else {
            cmykAlphaSlider.setVisibility(View.GONE);
        }
        cmykPanel = cmyk;

        // These sections are described by data instead of hand wiring. The arrays are listed in
        // the same order, here L, a and b on channels 11–13.
        SectionDescriptor Lab = new SectionDescriptor();
        Lab.containerId = R.id.container_lab;
        Lab.alphaRowId = R.id.row_lab_alpha;
        Lab.sliderIds = new int[]{
                R.id.slider_lab_l,
                R.id.slider_lab_a,
                R.id.slider_lab_b
        };
        Lab.labelIds = new int[]{
                R.id.label_lab_l,
                R.id.label_lab_a,
                R.id.label_lab_b
        };
        Lab.controlIds = new int[]{
                R.id.controls_lab_l,
                R.id.controls_lab_a,
                R.id.controls_lab_b
        };
        Lab.channelIndices = new int[]{
                11,
                12,
                13
        };
        Lab.alphaSliderId = R.id.slider_lab_alpha;
        Lab.alphaLabelId = R.id.label_lab_opacity;
        Lab.alphaControlsId = R.id.controls_lab_opacity;
        labPanel = new ColorSliderSection(this, renderer, colorModel, view, Lab);
        // A single HSV hue channel (14) with a hue/saturation/value picker. Unlike Lab, no channel
        // label ids are given.
        SectionDescriptor hue = new SectionDescriptor();
        hue.containerId = R.id.container_hue;
        hue.alphaRowId = R.id.row_hue_alpha;
        hue.sliderIds = new int[]{
                R.id.slider_hue
        };
        hue.controlIds = new int[]{
                R.id.controls_hue
        };
        hue.channelIndices = new int[]{
                14
        };
        hue.pickerIds = new int[]{
                R.id.picker_hue_saturation_value
        };
        hue.alphaSliderId = R.id.slider_hue_alpha;
        hue.alphaControlsId = R.id.controls_hue_opacity;
        huePanel = new ColorSliderSection(this, renderer, colorModel, view, hue);
        // Uses HSL lightness (channel 10) alongside a lightness/hue/saturation picker.
        SectionDescriptor lightness = new SectionDescriptor();
        lightness.containerId = R.id.container_lightness;
        lightness.alphaRowId = R.id.row_lightness_alpha;
        lightness.sliderIds = new int[]{
                R.id.slider_lightness
        };
        lightness.controlIds = new int[]{
                R.id.controls_lightness
        };
        lightness.channelIndices = new int[]{
                10
        };
        lightness.pickerIds = new int[]{
                R.id.picker_lightness_hue_saturation
        };
        lightness.alphaSliderId = R.id.slider_lightness_alpha;
        lightness.alphaControlsId = R.id.controls_lightness_opacity;
        lightnessPanel = new ColorSliderSection(this, renderer, colorModel, view, lightness);

        // Uses HSL saturation (channel 9). This section is kept only in the local variable and is
        // reached through the panel set.
        SectionDescriptor saturation = new SectionDescriptor();
        saturation.containerId = R.id.container_saturation;
        saturation.alphaRowId = R.id.row_saturation_alpha;
        saturation.sliderIds = new int[]{
                R.id.slider_saturation
        };
        saturation.controlIds = new int[]{
                R.id.controls_saturation
        };
        saturation.channelIndices = new int[]{
                9
        };
        saturation.pickerIds = new int[]{
                R.id.picker_saturation_hue_lightness
        };
        saturation.alphaSliderId = R.id.slider_saturation_alpha;
        saturation.alphaControlsId = R.id.controls_saturation_opacity;

        ColorSliderSection saturationPanel = new ColorSliderSection(this, renderer, colorModel, view, saturation);

        // Gathers all seven pages and sections, and the custom tabs controller takes them from
        // here.
        ColorPanelSet panels = new ColorPanelSet();
        panels.rgbPanel = rgbPanel;
        panels.hslPanel = hslPanel;
        panels.cmykPanel = cmykPanel;
        panels.labPanel = labPanel;
        panels.huePanel = huePanel;
        panels.lightnessPanel = lightnessPanel;
        panels.saturationPanel = saturationPanel;
        customPanel = new ColorPickerTabsController(renderer, colorModel, view, panels);

        // Filled from ColorManager.getPalettes(), the same call onColorsChanged uses to refresh it
        // later.
        ColorPaletteController palette = new ColorPaletteController(2, renderer, colorModel);
        View paletteContainer = palette.container = view.findViewById(R.id.container_palette);
        TemplateColorAdapter templateAdapter = new TemplateColorAdapter(view.getContext(), true);
        templateAdapter.showAlpha = showPaletteAlpha;
        templateAdapter.setColors(ColorManager.getPalettes());
        templateAdapter.onColorClick = new DiscoveredColorListener(palette, renderer, 14, false);
        RecyclerView templateList = (RecyclerView) paletteContainer.findViewById(R.id.list_template_colors);
        palette.list = templateList;
        templateList.setAdapter(templateAdapter);
        templateList.addOnLayoutChangeListener(new LayoutChangeListener(palette, view, 0));
        paletteController = palette;

        // owner is set so that onDestroyView can unregister the pipette controls through it. The
        // preview reports to the pipette controller.
        ContextHost pipette = new ContextHost(2, renderer, colorModel);
        pipette.owner = this;
        View pipetteContainer = view.findViewById(R.id.container_pipette);
        pipette.container = pipetteContainer;
        (pipette.preview = (PipetteColorsView) pipetteContainer.findViewById(R.id.pipette_preview))
                .setCallback(new PipettePreviewCallback(2, pipette, renderer));
        // The discovered-colors adapter shares pipetteState and savedState with the recents
        // adapter.
        ColorPaletteAdapter discoveredAdapter = new ColorPaletteAdapter(this);
        pipette.adapter = discoveredAdapter;
        discoveredAdapter.editAction = pipetteState;
        discoveredAdapter.selection = savedState;
        discoveredAdapter.listener = new DiscoveredColorListener(pipette, renderer, 10, false);
        RecyclerView discoveredList = (RecyclerView) pipetteContainer.findViewById(R.id.list_discovered_colors);
        pipette.list = discoveredList;
        discoveredList.setLayoutManager(new LinearLayoutManager(view.getContext(), LinearLayoutManager.HORIZONTAL, false));
        // An 8 dp gap is converted to pixels for this device before it is given to the item
        // decoration.
        int spacing = AndroidUtils.dimensionToPixels(view.getResources(), 8.0F);
        discoveredList.addItemDecoration(new SpacingItemDecoration(spacing, 0, 1));
        discoveredList.setItemAnimator(null);
        discoveredList.setAdapter(discoveredAdapter);
        // The controls exist only when an editor is available. onDestroyView checks for null
        // before removing them.
        NativeEditor editor = getEditor();
        if (editor != null) {
            PipetteControls controls = new PipetteControls();
            controls.attach(editor, 35, 0);
            pipette.controls = controls;
            addControls(controls, new PipetteControlsCallback(15, pipette));
        }
        pipetteController = pipette;

        // Same adapter type and shared state as the pipette list. reload() fills it now, and
        // onColorsChanged reloads it later.
        ColorPaletteController recents = new ColorPaletteController(2, renderer, colorModel);
        View recentsContainer = recents.container = view.findViewById(R.id.container_recents);
        ColorPaletteAdapter recentAdapter = new ColorPaletteAdapter(this);
        recents.adapter = recentAdapter;
        recentAdapter.editAction = pipetteState;
        recentAdapter.selection = savedState;
        recentAdapter.listener = new DiscoveredColorListener(recents, renderer, 6, false);
        RecyclerView recentList = (RecyclerView) recentsContainer.findViewById(R.id.list_recent_colors);
        recents.list = recentList;
        recentList.setAdapter(recentAdapter);
        recentList.addOnLayoutChangeListener(new LayoutChangeListener(recents, view, 1));
        recents.reload();
        recentsController = recents;

        // Tabs are added in the order selectMode's index mapping relies on. The pipette tab is
        // skipped when disabled, which moves recents from index 3 to 2.
        modeSelector = (SnappingTabView) view.findViewById(R.id.mode_selector);
        modeSelector.setCallback(new SnapWrapper(4, this));
        modeSelector.addTabFromResource(R.string.custom, R.drawable.ic_tune);
        modeSelector.addTabFromResource(R.string.palette, R.drawable.ic_palette);
        if (pipetteEnabled) {
            modeSelector.addTabFromResource(R.string.pipette, R.drawable.ic_pipette);
        }
        modeSelector.addTabFromResource(R.string.recently_used, R.drawable.ic_history);
        // A mode requested before the view existed is applied now, and modeApplied stops the first
        // applyColor from replacing it.
        if (pendingMode >= MODE_CUSTOM) {
            selectMode(pendingMode);
            modeApplied = true;
            pendingMode = -1;
        }
    }
}
