package unnamed;

import android.content.Context;
import android.net.Uri;

import androidx.activity.result.ActivityResultCallback;

import com.obritra.main.HomeFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * The document the home screen asked for (projects.zip) has been created: the projects kept in
 * recentItems are exported into it off the main thread. Without a document nothing is exported;
 * the kept projects are cleared either way, so a repeated result exports nothing.
 */
public final class ProjectsCallback implements ActivityResultCallback {
    public final HomeFragment fragment;

    public ProjectsCallback(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onActivityResult(Object result) {
        Uri uri = (Uri) result;
        List projects = fragment.recentItems;
        fragment.recentItems = null;
        Context context = fragment.getContext();
        if (uri == null || projects == null || projects.isEmpty() || context == null) {
            return;
        }
        MainHandler.executor.execute(new BackgroundTask(new TaskState(), new ArrayList(projects), context, uri, 5));
    }
}
