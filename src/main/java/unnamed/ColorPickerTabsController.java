/*
 * Drives a color picker's mode tabs, one tab per entry of TAB_MODES, each tied to one panel in the
 * shared ColorPanelSet. selectMode hides every panel, shows and refreshes the one for the
 * requested mode, moves the tab strip to match, and can remember an HSL-family choice in
 * preferences. refresh and setVisibility pass through to the current panel and to the container
 * view.
 */
package unnamed;

import android.view.View;

import com.obritra.editor.ui.color.picker.ColorPickerFragment;
import com.obritra.tabs.SnappingTabView;

import org.picquantmedia.grafika.R;

public final class ColorPickerTabsController extends Completable {
   /**
    * Tabs are added in this order, so a mode's index here is also its tab index in tabView.
    */
   public static final int[] TAB_MODES = new int[]{1, 3, 4, 5, 6, 7, 8};
   public final View container;
   public Completable currentTab;
   public final SnappingTabView tabView;
   public final ColorPanelSet tabsState;
   /**
    * Raised only around selectMode's own selectTab call, marking that tab change as programmatic.
    */
   public boolean suppressTabCallback;

   public ColorPickerTabsController(ColorChangeListener host, SectionState state, View root, ColorPanelSet picker) {
      super(2, host, state);
      this.tabsState = picker;
      this.container = root.findViewById(R.id.container_custom);
      SnappingTabView tabs = (SnappingTabView)this.container.findViewById(R.id.tabs_picker_type);
      this.tabView = tabs;
      // Auto-select is off so no tab is chosen on its own; the constructor's closing selectMode
      // call picks the starting tab and panel.
      tabs.setAutoSelectFirstTab(false);
      tabs.setCallback(new SnapWrapper(14, this));

      int label;
      for(int i = 0; i < TAB_MODES.length; ++i) {
         // Labels follow the normalized mode; any value outside 3 to 8 is labelled RGB.
         switch(ColorPickerFragment.normalizeHslMode(TAB_MODES[i])) {
            case 3:
               label = R.string.hsl;
               break;
            case 4:
               label = R.string.cmyk;
               break;
            case 5:
               label = R.string.lab;
               break;
            case 6:
               label = R.string.hue;
               break;
            case 7:
               label = R.string.lightness;
               break;
            case 8:
               label = R.string.saturation;
               break;
            default:
               label = R.string.rgb;
         }

         tabs.addTabFromResource(label, 0);
      }

      // Starts on mode 1 without writing the preference.
      this.selectMode(1, false);
   }

   @Override
   public final void refresh() {
      Completable tab = this.currentTab;
      if (tab != null) {
         tab.refresh();
      }
   }

   public final void selectMode(int mode, boolean persist) {
      mode = ColorPickerFragment.normalizeHslMode(mode);
      int normalized;
      // Only normalized modes 3, 6, 7 and 8 are persisted, both to the static
      // ColorPickerFragment.defaultHslMode and to the color.picker.last.hsl.mode preference; CMYK
      // (4), Lab (5) and RGB choices are never saved.
      if (persist) {
         normalized = ColorPickerFragment.normalizeHslMode(mode);
         if (normalized == 3 || normalized == 6 || normalized == 7 || normalized == 8) {
            ColorPickerFragment.defaultHslMode = normalized;
            AppPreferences.instance.preferences.edit().putInt("color.picker.last.hsl.mode", normalized).apply();
         }
      }

      ColorPanelSet panels = this.tabsState;
      // All seven panels are set to GONE (8) first, so at most one is visible once the chosen
      // panel is set to VISIBLE (0) below.
      panels.rgbPanel.setVisibility(8);
      panels.hslPanel.setVisibility(8);
      panels.cmykPanel.setVisibility(8);
      panels.labPanel.setVisibility(8);
      panels.huePanel.setVisibility(8);
      panels.lightnessPanel.setVisibility(8);
      panels.saturationPanel.setVisibility(8);
      Completable panel = null;
      switch(mode) {
         case 3:
            panel = (Completable)panels.hslPanel;
            break;
         case 4:
            panel = (Completable)panels.cmykPanel;
            break;
         case 5:
            panel = (Completable)panels.labPanel;
            break;
         case 6:
            panel = (Completable)panels.huePanel;
            break;
         case 7:
            panel = (Completable)panels.lightnessPanel;
            break;
         case 8:
            panel = (Completable)panels.saturationPanel;
            break;
         // Any mode other than 3 to 8 falls back to the RGB panel.
         default:
            panel = (Completable)panels.rgbPanel;
      }

      this.currentTab = (Completable)panel;
      normalized = ColorPickerFragment.normalizeHslMode(mode);
      int index = 0;

      // Linear search for the normalized mode in TAB_MODES: a normalized 5 stops at index 3, while
      // a value not in the table gives -1, and then the tab strip is left as it was even though
      // the panel still changes.
      while(true) {
         int[] modes = TAB_MODES;
         if (index >= modes.length) {
            index = -1;
            break;
         }

         if (modes[index] == normalized) {
            break;
         }

         ++index;
      }

      if (index >= 0) {
         this.suppressTabCallback = true;
         this.tabView.selectTab(index, false);
         this.suppressTabCallback = false;
      }

      // The chosen panel is shown and refreshed only after every other panel has been hidden and
      // the tab strip moved.
      this.currentTab.setVisibility(0);
      this.currentTab.refresh();
   }

   @Override
   public final void setVisibility(int visibility) {
      this.container.setVisibility(visibility);
   }
}
