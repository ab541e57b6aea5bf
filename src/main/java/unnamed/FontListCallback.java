package unnamed;

import com.obritra.project.font.FontRepository;

import java.util.List;

/**
 * Receives the font descriptors that FontRepository reloads (on the main thread, through a
 * StartupTask); kind tells the receivers apart.
 */
public final class FontListCallback {
    public final int kind;

    public FontListCallback(int kind) {
        this.kind = kind;
    }

    /** kind 0: the repository's reload after its caches were cleared; it keeps the new list. */
    public final void accept(List fonts) {
        FontRepository.INSTANCE.fonts = fonts;
    }
}
