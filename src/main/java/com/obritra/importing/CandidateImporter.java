/*
 * Background job that finishes an import. It tidies each candidate font's family and passes the
 * list to the activity's repository. If the progress tracker is not yet done, it sets progress to
 * 100 and posts the result to the main thread.
 */
package com.obritra.importing;

import com.obritra.project.font.FontWrapper;

import java.util.ArrayList;

import unnamed.FontListener;
import unnamed.ImportResult;
import unnamed.MainHandler;
import unnamed.TaskRunner;

public final class CandidateImporter implements Runnable {

    public final ContentImportActivity activity;
    public final ArrayList candidates;

    public CandidateImporter(ContentImportActivity activity, ArrayList candidates) {
        this.activity = activity;
        this.candidates = candidates;
    }

    @Override
    public final void run() {
        for (var item : candidates) {
            var entry = (FontListener) item;
            FontWrapper font = entry.font;
            if (font != null) {
                font.sanitizeFamily();
            }
        }

        var activity = this.activity;
        var repository = activity.repository;
        var result = repository != null ? repository.importCandidates(this.candidates) : ImportResult.EMPTY;
        // If the tracker finished while the import ran, the result is dropped and nothing reaches
        // the main thread.
        if (activity.progressTracker.isDone()) {
            return;
        }

        activity.progressTracker.setProgress(100);
        MainHandler.handler.post(new TaskRunner(12, this, result));
    }
}
