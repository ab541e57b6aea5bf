package unnamed;

import com.obritra.project.ProjectRepository;

/**
 * Runs on the main thread after native code reports that the project collection changed: every
 * project listener rebuilds its list (ResultCallback.onCancel).
 */
public final class CollectionChangeTask implements Runnable {
    public final int kind;
    public final byte[] data;

    public CollectionChangeTask(int kind, byte[] data) {
        this.kind = kind;
        this.data = data;
    }

    @Override
    public final void run() {
        for (Object listener : ProjectRepository.listeners) {
            ((ResultCallback) listener).onCancel();
        }
    }
}
