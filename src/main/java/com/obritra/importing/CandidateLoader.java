/*
 * Background job that turns picked or shared URIs into import candidates. For each URI it first
 * asks for a read grant that lasts across restarts; a failed grant is ignored and the URI is still
 * listed. It then records the URI string, display name and MIME type, using empty strings when the
 * name or type is unknown, and skips URIs with an empty string form. The repository loads
 * candidates from that list with the chosen options, and the outcome is posted to the main thread.
 */
package com.obritra.importing;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.obritra.platform.AndroidUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import unnamed.ImportSource;
import unnamed.MainHandler;
import unnamed.OffloadCapability;
import unnamed.TaskRunner;

public final class CandidateLoader implements Runnable {

    public final ContentImportActivity activity;
    public final OffloadCapability options;
    public final List uris;

    public CandidateLoader(ContentImportActivity activity, OffloadCapability options, List uris) {
        this.activity = activity;
        this.options = options;
        this.uris = uris;
    }

    @Override
    public final void run() {
        if (activity.progressTracker.isDone()) {
            return;
        }

        var activity = this.activity;
        var options = this.options;
        var tracker = activity.progressTracker;
        var uris = this.uris;

        List list;
        var repository = activity.repository;
        if (repository != null) {
            var candidates = new ArrayList();
            var resolver = activity.getContentResolver();
            Iterator iterator = uris.iterator();
            while (true) {
                if (!iterator.hasNext()) {
                    list = repository.loadCandidates(candidates, options);
                    break;
                }
                var uri = (Uri) iterator.next();
                if (tracker.isDone()) {
                    // A finished tracker ends the loop and posts null instead of a list, so
                    // partial candidates are never sent on.
                    list = null;
                    break;
                }
                try {
                    resolver.takePersistableUriPermission(uri, Intent.FLAG_GRANT_READ_URI_PERMISSION);
                } catch (Exception ignored) { }

                final String uriStr;
                if (!TextUtils.isEmpty(uriStr = uri.toString())) {
                    String name = AndroidUtils.getDisplayName(activity, uri);
                    String type = resolver.getType(uri);
                    candidates.add(new ImportSource(uriStr, name != null ? name : "", type != null ? type : ""));
                }
            }
        } else {
            // With no repository, as after onDestroy clears it, an empty list is posted.
            list = new ArrayList();
        }

        MainHandler.handler.post(new TaskRunner(11, this, list));
    }
}
