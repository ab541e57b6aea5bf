package unnamed;

/**
 * Hides the new-project cover after the given number of animation frames, so the first frames of
 * the opened project are drawn beneath it. A cover shown again since (a newer generation) stays.
 */
public final class CoverHideRunnable implements Runnable {
    public final int generation;
    public final int frames;
    public final ProjectCover cover;

    public CoverHideRunnable(int generation, int frames, ProjectCover cover) {
        this.generation = generation;
        this.frames = frames;
        this.cover = cover;
    }

    @Override
    public final void run() {
        ProjectCover cover = this.cover;
        if (cover.generation != generation) {
            return;
        }
        if (frames > 0) {
            cover.view.postOnAnimation(new CoverHideRunnable(generation, frames - 1, cover));
            return;
        }
        cover.active = false;
        cover.view.setVisibility(android.view.View.GONE);
    }
}
