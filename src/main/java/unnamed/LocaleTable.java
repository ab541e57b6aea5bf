package unnamed;

import android.util.SparseArray;

import java.util.Locale;

/**
 * The locale of each UI language index, as the language setting lists them. Index 0 (system) has
 * no entry: the app then follows the system locales.
 */
public final class LocaleTable {
    public static final SparseArray<Locale> locales = new SparseArray<>();

    static {
        String[] tags = {"en", "es", "ru", "fr", "de", "pt-BR", "ar", "hy", "id", "zh", "vi", "ja",
                "ko", "hi", "tr", "fa", "ku", "ur", "uk", "it", "pl", "bn"};
        for (int i = 0; i < tags.length; i++) {
            locales.put(i + 1, Locale.forLanguageTag(tags[i]));
        }
    }
}
