package unnamed;

import android.view.View;

/**
 * The cover shown over the editor while a new project loads. generation counts the times it was
 * shown, so a hide posted for an older showing is ignored; taskId is the loading task it waits for.
 */
public final class ProjectCover {
    public final View view;
    public int generation;
    public long taskId;
    public boolean active;

    public ProjectCover(View view) {
        this.view = view;
    }
}
