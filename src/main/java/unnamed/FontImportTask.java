package unnamed;

import android.content.Context;

import java.io.File;
import java.util.concurrent.Executors;

/**
 * The font importer's state: the cache directory where shared font files are staged, and the
 * single thread that stages and imports them.
 */
public final class FontImportTask {
    public final Object cacheDir;
    public final Object executor;

    public FontImportTask(Context context) {
        File directory = new File(context.getCacheDir(), "font_import");
        directory.mkdirs();
        this.cacheDir = directory;
        this.executor = Executors.newSingleThreadExecutor();
    }
}
