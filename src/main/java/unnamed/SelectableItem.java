package unnamed;

import com.google.common.net.MediaType;
import android.net.Uri;

import java.util.concurrent.atomic.AtomicLong;

/** An image picked by its uri and shown under a name, such as a file opened in the editor or a camera picture. */
public class SelectableItem extends ColorSettings {
    private static final AtomicLong nextId = new AtomicLong();

    /** Tells the items of a list apart; each item gets its own. */
    public final long id = nextId.incrementAndGet();

    public SelectableItem(String name, Uri uri, MediaType mediaType) {
        super(uri, uri, null, mediaType);
        this.description = name;
    }
}
