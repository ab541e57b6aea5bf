package unnamed;

import android.content.Context;

/** Loads the emoji font in the background for the given context. */
public class EmojiInitTask {
    public Context context;
}
