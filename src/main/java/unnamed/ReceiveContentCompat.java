/*
 * Bridges ContentInfoCompat to the platform receive-content calls on View, converting to a
 * platform ContentInfo and wrapping the result back.
 */
package unnamed;

import android.view.ContentInfo;
import android.view.View;

import java.util.Objects;

public abstract class ReceiveContentCompat {
    public static String[] getReceiveMimeTypes(View view) {
        return view.getReceiveContentMimeTypes();
    }

    public static ContentInfoCompat receiveContent(View view, ContentInfoCompat contentInfoCompat) {
        ContentInfo contentInfo = contentInfoCompat.a.toContentInfo();
        Objects.requireNonNull(contentInfo);
        ContentInfo result = view.performReceiveContent(contentInfo);
        if (result == null) {
            return null;
        }
        // If the view returns the very object passed in, the original wrapper is reused; a
        // different result gets a new wrapper.
        return result == contentInfo ? contentInfoCompat : new ContentInfoCompat(new ContentInfoImpl(result));
    }
}
