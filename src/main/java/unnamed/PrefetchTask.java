package unnamed;

import android.app.Activity;
import android.net.Uri;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.util.List;

/**
 * kind 1: runs once a filter list has been shown, and scrolls it (third, a RecyclerView) back to
 * its start. kind 2: runs on a background thread for the images chosen in the picker (second):
 * the ones on the web are fetched into the image cache first, then the list goes to the consumer
 * (third) on the main thread.
 */
public final class PrefetchTask implements Runnable {
    public final Object owner;
    public final Object second;
    public final Object third;
    public final int kind;

    public PrefetchTask(Object owner, Object second, Object third, int kind, boolean unused) {
        this.owner = owner;
        this.second = second;
        this.third = third;
        this.kind = kind;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 1:
                ((RecyclerView) this.third).scrollToPosition(0);
                return;
            default: {
                List images = (List) this.second;
                Activity activity = (Activity) this.owner;
                for (Object image : images) {
                    Uri uri = ((ColorSettings) image).uri;
                    String scheme = uri != null ? uri.getScheme() : null;
                    if ("http".equals(scheme) || "https".equals(scheme)) {
                        try {
                            Glide.with(activity.getApplicationContext()).downloadOnly().load(uri).submit().get();
                        } catch (Exception e) {
                            // An image that cannot be fetched now is left to be loaded later.
                        }
                    }
                }
                MainHandler.handler.post(() -> ((ValueReceiver) this.third).accept(images));
            }
        }
    }
}
