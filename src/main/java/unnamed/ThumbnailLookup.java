package unnamed;

import android.database.Cursor;
import android.net.Uri;

/** Looks up the thumbnail rows of a media store image. */
public interface ThumbnailLookup {
    Cursor queryThumbnail(Uri uri);
}
