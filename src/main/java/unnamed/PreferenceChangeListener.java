/*
 * Applies a value to a ComponentPickerFragment; the mode chosen at construction decides what the
 * value is. Mode 0 takes a filter string, and every other mode takes ViewSettings, normalizes them
 * and saves them to AppPreferences. Either way the fragment's updateView runs afterwards.
 */
package unnamed;

import com.obritra.preferences.AppPreferences;

public final class PreferenceChangeListener implements ValueReceiver {
    public final int mode;
    public final ComponentPickerFragment settings;

    public PreferenceChangeListener(ComponentPickerFragment componentPickerFragment, int i) {
        this.mode = i;
        this.settings = componentPickerFragment;
    }

    @Override // unnamed.ValueReceiver
    public final void accept(Object obj) {
        int i = mode;
        ComponentPickerFragment componentPickerFragment = settings;
        switch (i) {
            case 0:
                String str = (String) obj;
                // A null filter becomes an empty string; any other has leading and trailing
                // whitespace removed.
                componentPickerFragment.filterText = str != null ? str.trim() : "";
                break;
            default:
                ViewSettings viewSettings = (ViewSettings) obj;
                int i2 = viewSettings.sortOrder;
                // Out-of-range settings fall back to defaults: sort order 4 becomes 0, any view
                // mode other than 1 becomes 0, and 7 columns become 3. The normalized values, not
                // the raw ones, are saved under keys 3004 to 3006.
                if (i2 != 1 && i2 != 2 && i2 != 3) {
                    i2 = 0;
                }
                componentPickerFragment.sortOrder = i2;
                componentPickerFragment.viewMode = viewSettings.viewMode == 1 ? 1 : 0;
                int i3 = viewSettings.columns;
                if (i3 >= 1 && i3 <= 5) {
                    i3 = i3;
                } else {
                    i3 = 3;
                }
                componentPickerFragment.gridColumns = i3;
                AppPreferences appPreferences = AppPreferences.INSTANCE;
                appPreferences.putInt(3004, componentPickerFragment.sortOrder);
                appPreferences.putInt(3005, componentPickerFragment.viewMode);
                appPreferences.putInt(3006, componentPickerFragment.gridColumns);
                break;
        }
        componentPickerFragment.updateView();
    }
}
