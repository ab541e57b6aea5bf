/*
 * Casts each received value to Integer and stores it as the global history size.
 */
package unnamed;

import com.obritra.settings.global.GlobalSettings;

public final class GlobalSettingsListener implements ValueReceiver {
    @Override
    public void accept(Object val) {
        GlobalSettings.instance.setHistorySize(((Integer)val));
    }
}
