package unnamed;

import com.obritra.settings.global.GlobalSettings;

/**
 * The item origin picked in an ItemOriginDialog. kind 1 stores it as the editor setting, with the
 * horizontal anchor in bits 2-3 and the vertical one in bits 0-1.
 */
public final class OriginListener {
    public final Object owner;
    public final int kind;

    public OriginListener(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    public final void onOriginSelected(int horizontal, int vertical) {
        GlobalSettings.instance.setItemOrigin((horizontal << 2) | vertical);
    }
}
