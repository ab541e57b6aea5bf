package unnamed;

import com.obritra.settings.global.GlobalSettings;

/** The undo history size picked in the editor settings; -1 is infinite. */
public final class HistorySizeListener implements ValueReceiver {
    @Override
    public final void accept(Object value) {
        GlobalSettings.instance.setHistorySize((Integer) value);
    }
}
