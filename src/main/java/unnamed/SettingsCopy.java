/*
 * Settings subclass with one constructor passing existing Settings upward, one default.
 */
package unnamed;

public final class SettingsCopy extends Settings {

    public SettingsCopy(Settings settings) {
        super(settings);
    }

    public SettingsCopy() {
    }
}
