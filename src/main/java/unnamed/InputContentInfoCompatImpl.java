package unnamed;

import android.content.ClipDescription;
import android.net.Uri;

/** Content committed from a keyboard: its description, URIs and the permission to read it. */
public interface InputContentInfoCompatImpl {
    ClipDescription getDescription();

    /** The content URI. */
    Uri f();

    /** The optional link URI. */
    Uri c();

    /** The platform object behind this content, or null. */
    Object i();

    /** Asks for the permission to read the content. */
    void d();

    /** Gives the permission back. */
    void j();
}
