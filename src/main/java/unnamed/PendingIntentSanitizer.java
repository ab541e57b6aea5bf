/*
 * Checks the flags for an Intent meant for a PendingIntent, then returns a copy of it. The
 * component must be set, and the immutable flag bit is required or forbidden depending on the
 * mutability test. When that bit is absent, the copy's unset package, action, categories, data and
 * clip data are filled with placeholders. A part is skipped only when its mutability test passes.
 * All flag tests go through hasFlag.
 */
package unnamed;

import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;

public abstract class PendingIntentSanitizer {
    public static final ClipData EMPTY_CLIP;

    static {
        // Clip holding an empty Intent, shared as the placeholder clip data for every sanitized
        // copy.
        EMPTY_CLIP = ClipData.newIntent("", new Intent());
    }

    public static Intent sanitize(final Intent intent, final int flags) {
        final boolean clipMutable = hasFlag(0, 17);
        final boolean categoriesMutable = hasFlag(0, 9);
        final boolean dataMutable = hasFlag(0, 5);
        final boolean actionMutable = hasFlag(0, 3);
        final boolean hasComponent = intent.getComponent() != null;
        // A null component fails here, which also keeps the getComponent call below from seeing
        // null.
        StateChecks.checkState("Must set component on Intent.", hasComponent);
        if (hasFlag(0, 1)) {
            final boolean notImmutable = !hasFlag(flags, 67108864);
            StateChecks.checkState("Cannot set mutability flags if PendingIntent.FLAG_IMMUTABLE is set.", notImmutable);
        }
        else {
            final boolean immutable = hasFlag(flags, 67108864);
            StateChecks.checkState("Must set PendingIntent.FLAG_IMMUTABLE for SDK >= 23 if no parts of intent are mutable.", immutable);
        }
        // All later changes go to this copy, so the caller's Intent is left as passed in.
        final Intent intent2 = new Intent(intent);
        if (!hasFlag(flags, 67108864)) {
            if (intent2.getPackage() == null) {
                intent2.setPackage(intent2.getComponent().getPackageName());
            }
            if (!actionMutable && intent2.getAction() == null) {
                intent2.setAction("");
            }
            if (!categoriesMutable && intent2.getCategories() == null) {
                intent2.addCategory("");
            }
            if (!dataMutable && intent2.getData() == null) {
                // Data and type are set together because Intent.setData alone would clear the
                // type.
                intent2.setDataAndType(Uri.EMPTY, "*/*");
            }
            if (!clipMutable && intent2.getClipData() == null) {
                intent2.setClipData(PendingIntentSanitizer.EMPTY_CLIP);
            }
        }
        return intent2;
    }

    /**
     * True only when every bit of flag is present, e.g. hasFlag(5, 4) is true but hasFlag(4, 5) is
     * false since bit 1 is missing.
     */
    public static boolean hasFlag(final int flags, final int flag) {
        return (flags & flag) == flag;
    }
}
