/*
 * Runnable that shares an image file through the system chooser using a fragment's strings. The
 * kind picks how the fragment is found: 0 reads it from a ShareListener and any other value casts
 * source to ProjectsFragment, after which both branches take the same steps. Nothing happens when
 * silent is set; otherwise the file is shared when allowed, present and the fragment is added, and
 * an error toast is shown in every other case or when building or launching the share throws.
 */
package unnamed;

import com.google.common.net.MediaType;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import androidx.core.app.ShareCompat;
import androidx.core.content.FileProvider;

import com.obritra.main.ProjectsFragment;

import java.io.File;

import org.picquantmedia.grafika.R;

public final class ShareImageTask implements Runnable {

    public final int kind;

    public final Object source;
    public final boolean silent;
    public final boolean allowed;
    public final File file;
    public final Context context;

    public ShareImageTask(Object source, boolean silent, boolean allowed, File file, Context context, int kind) {
        this.kind = kind;
        this.source = source;
        this.silent = silent;
        this.allowed = allowed;
        this.file = file;
        this.context = context;
    }

    @Override
    public final void run() {

        switch (this.kind) {
        case 0:
        {
            ShareListener listener = (ShareListener) this.source;
            // Fields are copied to locals up front; the two branches differ only in where the
            // fragment comes from.
            boolean silent = this.silent;
            boolean allowed = this.allowed;
            File file = this.file;
            Context context = this.context;

            AppFragment fragment = listener.fragment;

            if (!silent) {
                // isAdded is checked before any getString call on the fragment; a false allowed or
                // a null file goes straight to the error toast.
                if (allowed && file != null && fragment.isAdded()) {
                    try {
                        ShareCompat.IntentBuilder si = new ShareCompat.IntentBuilder(context);
                        Intent intent = si.getIntent();

                        // The shared text comes from a string resource and the type is the
                        // any-image MIME type.
                        intent.putExtra(Intent.EXTRA_TEXT,
                                (CharSequence) fragment.getString(R.string.share_image_message));
                        intent.setType(MediaType.ANY_IMAGE_TYPE.toString());

                        // The file is exposed as a content URI under the app's FileProvider
                        // authority; getUriForFile throws for a file outside the provider's
                        // configured paths, which lands in the catch.
                        Uri contentUri = FileProvider.getUriForFile(
                                context,
                                fragment.getString(R.string.file_provider_authority),
                                file);
                        si.setStream(contentUri);
                        si.startChooser();
                    } catch (Throwable t) {
                        // The failure is reported before the same error toast shown for a refused
                        // share.
                        CollectionHelper.report(t);
                        Toast.makeText(context, R.string.something_wrong, Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(context, R.string.something_wrong, Toast.LENGTH_SHORT).show();
                }
            }
        }
        break;

        default:
        {
            ProjectsFragment projectsFragment = (ProjectsFragment) this.source;

            boolean silent = this.silent;
            boolean allowed = this.allowed;
            File file = this.file;
            Context context = this.context;

            // ProjectsFragment is an AppFragment, so the rest repeats case 0 unchanged.
            AppFragment fragment = projectsFragment;

            if (!silent) {
                if (allowed
                        && file != null
                        && fragment.isAdded()) {
                    try {
                        ShareCompat.IntentBuilder si = new ShareCompat.IntentBuilder(context);
                        Intent intent = si.getIntent();

                        intent.putExtra(Intent.EXTRA_TEXT,
                                (CharSequence) fragment.getString(R.string.share_image_message));
                        intent.setType(MediaType.ANY_IMAGE_TYPE.toString());

                        Uri contentUri = FileProvider.getUriForFile(
                                context,
                                fragment.getString(R.string.file_provider_authority),
                                file);
                        si.setStream(contentUri);
                        si.startChooser();
                    } catch (Throwable t) {
                        CollectionHelper.report(t);
                        Toast.makeText(context,
                                R.string.something_wrong,
                                Toast.LENGTH_SHORT)
                                .show();
                    }
                } else {
                    Toast.makeText(context,
                            R.string.something_wrong,
                            Toast.LENGTH_SHORT)
                            .show();
                }
            }
        }
        }
    }
}
