/*
 * Builds a palette of colors from a base color and a harmony type, driven by pickers for hue,
 * saturation, value, saturation and value ranges, hue spread and color count. Each control change
 * runs the same two steps: saveState pushes a PaletteState snapshot of every control onto
 * paletteStore, then updatePalette reads the pickers, packs them into a parameter array for
 * ColorUtils.applyHarmony, and shows the filled palette. restoreState does the reverse, applying
 * the store's current snapshot to baseColor, the count, the harmony and the range pickers.
 * onCreate seeds the store with one initial snapshot, and onViewCreated wires the views and
 * applies that snapshot.
 */
package unnamed;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.obritra.editor.EditorActivity;
import com.obritra.editor.color.ColorManager;
import com.obritra.editor.color.ColorUtils;
import com.obritra.editor.color.ComplexColor;
import com.obritra.editor.ui.color.views.ColorComponentPickerView;
import com.obritra.editor.ui.color.views.ColorComponentRangePickerView;
import com.obritra.editor.ui.color.views.ColorPaletteView;
import com.obritra.editor.ui.color.views.ColorPreviewView;
import com.obritra.editor.ui.color.views.DecimalValuePickerView;
import com.obritra.platform.AndroidUtils;
import com.obritra.tabs.SnappingTabView;
import com.obritra.ui.views.ValueControlsLayout;

import org.picquantmedia.grafika.R;

import java.util.ArrayList;

public class HarmonyPaletteFragment extends BaseToolboxFragment implements ColorListener {

  /**
   * Final and changed in place through setHsv and copyFrom, so every holder of this reference sees
   * restored or argument colors; saveState takes hue, saturation and value from here rather than
   * from the pickers.
   */
  public final ComplexColor baseColor = new ComplexColor((Object) null);

  /**
   * Starts at 5 in onCreate, is passed to applyHarmony as the number of colors, and is changed
   * through the color count controls.
   */
  public int colorCount;
  public ColorComponentPickerView huePicker;
  public ColorComponentPickerView saturationPicker;
  public ColorComponentPickerView valuePicker;
  public ColorComponentRangePickerView saturationRangePicker;
  public ColorComponentRangePickerView valueRangePicker;
  public DecimalValuePickerView hueSpreadPicker;
  public ColorPaletteView palettePreview;
  public ValueControlsLayout colorCountControls;
  public SnappingTabView harmonyTabs;
  /**
   * Undo history of PaletteState snapshots, created in onCreate with one entry; its position and
   * canRedo drive the undo and redo buttons.
   */
  public WidgetInstance paletteStore;
  /**
   * Harmony code; 0, 1, 2 and 6 are handled, and any other value leaves the palette, container
   * visibility and selected tab unchanged.
   */
  public int harmony;

  public View hueContainer;
  public View saturationContainer;
  public View valueContainer;
  public View hueSpreadContainer;
  public View saturationRangeContainer;
  public View valueRangeContainer;
  public Button undoButton;
  public Button redoButton;
  /**
   * Target that applyHarmony fills and palettePreview displays; it is created in onCreate before
   * any view exists.
   */
  public Metadata palette;

  @Override
  public final boolean isSupported(ItemState item) {
    return true;
  }

  @Override
  public final int getLayoutResId() {
    return R.layout.fragment_add_harmonic_palette;
  }

  @Override
  public final String getTitle() {
    return getString(R.string.new_palette);
  }

  /**
   * Records the values after a change, so each entry is the state to return to. Range minimums
   * come from color1 and maximums from color2 of each range picker. The trailing refreshControls
   * updates the undo and redo buttons for the newly pushed entry.
   */
  public final void saveState() {
    WidgetInstance store = paletteStore;
    PaletteState state = new PaletteState();
    state.colorCount = colorCount;
    state.harmony = harmony;
    ComplexColor color = baseColor;
    state.hue = color.getHsvHue();
    state.saturation = color.getHsvSaturation();
    state.value = color.getHsvValue();
    state.minSaturation = saturationRangePicker.getColor1().getHsvSaturation();
    state.maxSaturation = saturationRangePicker.getColor2().getHsvSaturation();
    state.minValue = valueRangePicker.getColor1().getHsvValue();
    state.maxValue = valueRangePicker.getColor2().getHsvValue();
    state.hueSpread = hueSpreadPicker.getDecimalValue();
    store.push(state);
    refreshControls();
  }

  /**
   * Parameter slots are 0 hue, 1 hue spread, 2 saturation, 3 and 4 saturation range, 5 value, 6
   * and 7 value range; slots a harmony does not fill stay 0. For example, harmony 1 with hue 200,
   * spread 30, saturation 0.5 and value 0.8 sends {200, 30, 0.5, 0, 0, 0.8, 0, 0}. Values are read
   * from the pickers, so they must already hold the intended colors.
   */
  public final void updatePalette() {
    Metadata metadata = this.palette;
    int count = this.colorCount;
    ComplexColor color = huePicker.getColor();
    float hue = color.getHsvHue();
    float spreadValue = (float) hueSpreadPicker.getDecimalValue();
    ComplexColor color2 = valuePicker.getColor();
    float valueAtV = color2.getHsvValue();
    ComplexColor color3 = valueRangePicker.getColor1();
    float minValue = color3.getHsvValue();
    ComplexColor color4 = valueRangePicker.getColor2();
    float maxValue = color4.getHsvValue();
    ComplexColor color5 = saturationPicker.getColor();
    float valueAtS = color5.getHsvSaturation();
    ComplexColor color7 = saturationRangePicker.getColor1();
    float satMin = color7.getHsvSaturation();
    float satMax = saturationRangePicker.getColor2().getHsvSaturation();
    // For an unhandled harmony no case runs, so the palette keeps its previous colors but is still
    // shown and the controls are still refreshed.
    switch(this.harmony) {
      case 0: {
        float[] params = new float[8];
        params[0] = hue;
        params[3] = satMin;
        params[4] = satMax;
        params[6] = minValue;
        params[7] = maxValue;
        ColorUtils.applyHarmony(metadata, 0, params, count);
        break;
      }
      case 1: {
        float[] params = new float[8];
        params[0] = hue;
        params[1] = spreadValue;
        params[2] = valueAtS;
        params[5] = valueAtV;
        ColorUtils.applyHarmony(metadata, 1, params, count);
        break;
      }
      case 2: {
        float[] params = new float[8];
        params[0] = hue;
        params[1] = spreadValue;
        params[2] = valueAtS;
        params[5] = valueAtV;
        ColorUtils.applyHarmony(metadata, 2, params, count);
        break;
      }
      case 6: {
        float[] params = new float[8];
        params[0] = hue;
        params[2] = valueAtS;
        params[5] = valueAtV;
        ColorUtils.applyHarmony(metadata, 6, params, count);
        break;
      }
      default: {
        break;
      }
    }

    palettePreview.setPalette(this.palette);
    refreshControls();
  }

  /**
   * Shows exactly the containers whose pickers the same harmony case in updatePalette reads, and
   * loads baseColor into each visible single or range picker. Hidden pickers are not updated,
   * which is harmless because that harmony does not read them.
   */
  public final void updateContainerVisibility() {
    int h = this.harmony;
    ComplexColor color = baseColor;
    switch (h) {
      case 0: {
        hueContainer.setVisibility(View.VISIBLE);
        huePicker.setColor(color);

        saturationContainer.setVisibility(View.GONE);
        valueContainer.setVisibility(View.GONE);
        hueSpreadContainer.setVisibility(View.GONE);

        saturationRangeContainer.setVisibility(View.VISIBLE);
        saturationRangePicker.setColor(color);

        valueRangeContainer.setVisibility(View.VISIBLE);
        valueRangePicker.setColor(color);
        break;
      }
      case 1: {
        hueContainer.setVisibility(View.VISIBLE);
        huePicker.setColor(color);

        saturationContainer.setVisibility(View.VISIBLE);
        saturationPicker.setColor(color);

        valueContainer.setVisibility(View.VISIBLE);
        valuePicker.setColor(color);

        hueSpreadContainer.setVisibility(View.VISIBLE);

        valueRangeContainer.setVisibility(View.GONE);
        saturationRangeContainer.setVisibility(View.GONE);
        break;
      }
      case 2: {
        hueContainer.setVisibility(View.VISIBLE);
        huePicker.setColor(color);

        saturationContainer.setVisibility(View.VISIBLE);
        saturationPicker.setColor(color);

        valueContainer.setVisibility(View.VISIBLE);
        valuePicker.setColor(color);

        hueSpreadContainer.setVisibility(View.VISIBLE);

        valueRangeContainer.setVisibility(View.GONE);
        saturationRangeContainer.setVisibility(View.GONE);
        break;
      }
      case 6: {
        hueContainer.setVisibility(View.VISIBLE);
        huePicker.setColor(color);

        saturationContainer.setVisibility(View.VISIBLE);
        saturationPicker.setColor(color);

        valueContainer.setVisibility(View.VISIBLE);
        valuePicker.setColor(color);

        hueSpreadContainer.setVisibility(View.GONE);

        valueRangeContainer.setVisibility(View.GONE);
        saturationRangeContainer.setVisibility(View.GONE);
        break;
      }
      default: {
        break;
      }
    }

  }

  /**
   * A null current snapshot leaves everything untouched. Restoring does not push a new entry, so
   * stepping through history does not grow it.
   */
  public final void restoreState() {
    PaletteState state = (PaletteState) paletteStore.current();
    if(state != null) {
      ComplexColor color = baseColor;
      color.setHsv(state.hue, state.saturation, state.value);
      colorCount = state.colorCount;
      this.harmony = state.harmony;
      ColorComponentRangePickerView saturationRange = saturationRangePicker;
      // The range pickers' colors are edited in place, so refreshPositions and invalidate are
      // needed for the handles and drawing to follow the new values.
      saturationRange.color1.setHsvSaturation(state.minSaturation);
      saturationRange.color2.setHsvSaturation(state.maxSaturation);
      saturationRange.refreshPositions();
      saturationRange.invalidate();
      ColorComponentRangePickerView valueRange = valueRangePicker;
      valueRange.color1.setHsvValue(state.minValue);
      valueRange.color2.setHsvValue(state.maxValue);
      valueRange.refreshPositions();
      valueRange.invalidate();
      hueSpreadPicker.setDecimalValue(state.hueSpread);
      // Visibility runs first because it loads baseColor into the hue, saturation and value
      // pickers, which updatePalette then reads; in the other order the palette would be built
      // from the old picker colors.
      updateContainerVisibility();
      updatePalette();
    }
  }

  /**
   * Selecting the current type does nothing, so no duplicate history entry is pushed. The type is
   * assigned before saveState so the snapshot records the new harmony.
   */
  public static void setHarmony(HarmonyPaletteFragment f, int harmonyType) {
    if(f.harmony != harmonyType) {
      f.harmony = harmonyType;
      f.saveState();
      f.updateContainerVisibility();
      f.updatePalette();
    }
  }

  /**
   * Maps harmony codes to tabs: 0, 1 and 2 to the same index, 6 to index 3. The tab view and the
   * controls are null until onViewCreated, hence the checks.
   */
  public final void refreshControls() {
    if(harmonyTabs != null) {
      int h = this.harmony;
      switch (h) {
        case 0: {
          harmonyTabs.selectTabAt(0, true);
          break;
        }
        case 1: {
          harmonyTabs.selectTabAt(1, true);
          break;
        }
        case 2: {
          harmonyTabs.selectTabAt(2, true);
          break;
        }
        default: {
          if (6 == h) {
            harmonyTabs.selectTabAt(3, true);
          }
        }
      }

    }

    if(colorCountControls != null) {
      colorCountControls.refreshDisplay();
    }

    // The container, undo and redo fields are only assigned in onViewCreated, so this block waits
    // for a view; undo is enabled once the store position is above 0.
    if(getView() != null) {
      updateContainerVisibility();
      Button button = this.undoButton;
      boolean canUndo = false;
      if(paletteStore.position > 0) {
        canUndo = true;
      }

      button.setEnabled(canUndo);
      redoButton.setEnabled(paletteStore.canRedo());
    }
  }

  /**
   * Notifications from the color manager are ignored here; the palette only changes through this
   * fragment's own controls.
   */
  @Override
  public final void onColorsChanged() {

  }

  /**
   * Builds the initial snapshot in priority order: fixed defaults (count 5, harmony 0, full 0 to 1
   * ranges, spread 30), then the "base.color" argument for hue, saturation and value, then any
   * saved instance values. A saved base color only goes into the snapshot; it reaches baseColor
   * later through restoreState.
   */
  @Override
  public final void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    palette = new Metadata();
    harmony = 0;
    colorCount = 5;

    Bundle arguments = getArguments();
    ComplexColor color = baseColor;
    if(arguments != null) {
      ComplexColor argColor = arguments.getParcelable("base.color");
      if(argColor != null) {
        color.copyFrom(((ComplexColor)argColor));
      }
    }

    PaletteState state = new PaletteState();
    state.colorCount = colorCount;
    state.harmony = harmony;
    state.hue = color.getHsvHue();
    state.saturation = color.getHsvSaturation();
    state.value = color.getHsvValue();
    state.minSaturation = 0;
    state.maxSaturation = 1;
    state.minValue = 0;
    state.maxValue = 1;
    state.hueSpread = 30;
    if(savedInstanceState != null) {
      // The keys read here match those written in onSaveInstanceState, and each read falls back to
      // the value already in the snapshot.
      state.colorCount = savedInstanceState.getInt("colorCount", state.colorCount);
      ComplexColor savedColor = savedInstanceState.getParcelable("baseColor");
      if(savedColor != null) {
        state.hue = savedColor.getHsvHue();
        state.saturation = savedColor.getHsvSaturation();
        state.value = savedColor.getHsvValue();
      }

      state.minSaturation = savedInstanceState.getFloat("minSaturation", state.minSaturation);
      state.maxSaturation = savedInstanceState.getFloat("maxSaturation", state.maxSaturation);
      state.minValue = savedInstanceState.getFloat("minValue", state.minValue);
      state.maxValue = savedInstanceState.getFloat("maxValue", state.maxValue);
      state.hueSpread = savedInstanceState.getDouble("hueSpread", state.hueSpread);
      state.harmony = savedInstanceState.getInt("harmony", state.harmony);
    }

    // Seeding the store with one snapshot gives restoreState a non-null current entry when the
    // view is created.
    paletteStore = new WidgetInstance(0);
    paletteStore.push(state);
  }

  /**
   * Reads the pickers directly, so it relies on onViewCreated having assigned them.
   */
  @Override
  public final void onSaveInstanceState(Bundle outState) {
    outState.putInt("colorCount", colorCount);
    outState.putParcelable("baseColor", baseColor);
    outState.putFloat("minSaturation", saturationRangePicker.getColor1().getHsvSaturation());
    outState.putFloat("maxSaturation", saturationRangePicker.getColor2().getHsvSaturation());
    outState.putFloat("minValue", valueRangePicker.getColor1().getHsvValue());
    outState.putFloat("maxValue", valueRangePicker.getColor2().getHsvValue());
    outState.putDouble("hueSpread", hueSpreadPicker.getDecimalValue());
    outState.putInt("harmony", harmony);
  }

  @Override
  public final void onStart() {
    super.onStart();
    // Registration is paired with removal in onStop, so the fragment only listens while started.
    ColorManager.INSTANCE.addListener(this);
  }

  @Override
  public final void onStop() {
    super.onStop();
    ColorManager.INSTANCE.removeListener(this);
  }

  @Override
  public final void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    view.findViewById(R.id.btn_shuffle).setOnClickListener(v -> {
      HarmonyPaletteFragment.this.saveState();
      HarmonyPaletteFragment.this.updatePalette();
    });

    view.findViewById(R.id.btn_save).setOnClickListener(new PaletteButtonListener(this, 1));
    palettePreview = view.findViewById(R.id.palette);
    palettePreview.setPalette(this.palette);
    harmonyTabs = (SnappingTabView) view.findViewById(R.id.tab_harmony_type);
    harmonyTabs.setAutoSelectFirstTab(false);
    harmonyTabs.addTabFromResource(R.string.monochromatic, 0);
    harmonyTabs.addTabFromResource(R.string.analogous, 0);
    harmonyTabs.addTabFromResource(R.string.complementary, 0);
    harmonyTabs.addTabFromResource(R.string.equidistant, 0);
    harmonyTabs.setCallback(new SharedStateHolder(this));
    AndroidUtils.dimensionToPixels(getResources(), 8.0F);
    new ArrayList<>();
    new ArrayList<>();
    new ArrayList<>();
    new ArrayList<>();
    new ArrayList<>();
    new ArrayList<>();
    new ArrayList<>();
    new ArrayList<>();
    new ArrayList<>();
    new ArrayList<>();
    new ArrayList<>();
    new ArrayList<>();
    AndroidUtils.dimensionToPixelsFloat(getResources(), 5.0F);
    hueSpreadPicker = (DecimalValuePickerView) view.findViewById(R.id.picker_hue_spread);
    // Hue spread is capped at 180.
    hueSpreadPicker.maxValue = 180.0;
    hueSpreadPicker.invalidate();
    // Every picker callback below follows the same order: snapshot the new values, then rebuild
    // the palette.
    hueSpreadPicker.setCallback(value -> {
      HarmonyPaletteFragment.this.saveState();
      HarmonyPaletteFragment.this.updatePalette();
    });
    valueRangePicker = (ColorComponentRangePickerView) view.findViewById(R.id.picker_value_range);
    valueRangePicker.setCallback(() -> {
      HarmonyPaletteFragment.this.saveState();
      HarmonyPaletteFragment.this.updatePalette();
    });
    saturationRangePicker = (ColorComponentRangePickerView) view.findViewById(R.id.picker_saturation_range);
    saturationRangePicker.setCallback(() -> {
      HarmonyPaletteFragment.this.saveState();
      HarmonyPaletteFragment.this.updatePalette();
    });
    saturationPicker = (ColorComponentPickerView) view.findViewById(R.id.picker_saturation);
    saturationPicker.setCallback(color -> {
      HarmonyPaletteFragment.this.saveState();
      HarmonyPaletteFragment.this.updatePalette();
    });
    valuePicker = (ColorComponentPickerView) view.findViewById(R.id.picker_value);
    valuePicker.setCallback(color -> {
      HarmonyPaletteFragment.this.saveState();
      HarmonyPaletteFragment.this.updatePalette();
    });
    huePicker = (ColorComponentPickerView) view.findViewById(R.id.picker_hue);
    huePicker.setCallback(color -> {
      HarmonyPaletteFragment.this.saveState();
      HarmonyPaletteFragment.this.updatePalette();
    }
    );
    colorCountControls = (ValueControlsLayout) view.findViewById(R.id.controls_color_count);
    colorCountControls.setHostFragment(this);
    colorCountControls.setCallback(new ValueModel() {
      @Override
      public boolean isEnabled() {
        return true;
      }

      @Override
      public double getValue() {
        return HarmonyPaletteFragment.this.colorCount;
      }

      @Override
      public void applyExpression(com.obritra.editor.Expression expression) {
        // The expression is evaluated against the current count and rounded, so a result of 6.6
        // from a count of 5 gives 7.
        HarmonyPaletteFragment.this.colorCount = (int) Math.round(expression.evaluate(HarmonyPaletteFragment.this.colorCount));
        HarmonyPaletteFragment.this.refreshControls();
        HarmonyPaletteFragment.this.saveState();
        HarmonyPaletteFragment.this.updatePalette();
      }
    });
    hueContainer = view.findViewById(R.id.container_hue);
    saturationContainer = view.findViewById(R.id.container_saturation);
    valueContainer = view.findViewById(R.id.container_value);
    hueSpreadContainer = view.findViewById(R.id.container_hue_spread);
    saturationRangeContainer = view.findViewById(R.id.container_saturation_range);
    valueRangeContainer = view.findViewById(R.id.container_value_range);
    EditorActivity activity = getEditorActivity();
    // The color preview is attached only when an editor activity is available.
    if(activity != null) {
      ColorPreviewView preview = activity.colorPreview;
      huePicker.setColorPreviewView(preview);
      saturationPicker.setColorPreviewView(preview);
      valuePicker.setColorPreviewView(preview);
    }

    undoButton = (Button) view.findViewById(R.id.btn_undo);
    undoButton.setOnClickListener(new UndoRedoClickListener(this, 1));
    redoButton = (Button) view.findViewById(R.id.btn_redo);
    redoButton.setOnClickListener(new UndoRedoClickListener(this, 0));
    // restoreState already rebuilds the palette when a snapshot exists; the extra updatePalette
    // still fills the preview if the store has no current entry.
    restoreState();
    updatePalette();
  }

}
