package unnamed;

import android.content.Context;

import androidx.core.provider.FontsContractCompat;
import androidx.emoji2.text.EmojiCompat;

/** Loads the emoji font from a font provider and hands the metadata to the callback once. */
public abstract class EmojiConfig {
    public final Object lock = new Object();
    public EmojiCompat.MetadataRepoLoaderCallback callback;
    public Context context;
    public Object holder;
    public java.util.concurrent.Executor executor;

    public abstract FontsContractCompat.FontInfo fetchFonts() throws Exception;

    public abstract void finish();
}
