package unnamed;

import android.content.ClipDescription;
import android.net.Uri;

/** Content committed from a keyboard: its description, URIs and the permission to read it. */
public interface InputContentInfoCompatImpl {
    ClipDescription getDescription();

    /** The content URI. */
    Uri getContentUri();

    /** The optional link URI. */
    Uri getLinkUri();

    /** The platform object behind this content, or null. */
    Object getInputContentInfo();

    /** Asks for the permission to read the content. */
    void requestPermission();

    /** Gives the permission back. */
    void releasePermission();
}
