package unnamed;

import com.obritra.project.font.FontRepository;

/**
 * Renders a preview of a font that has a file or is a named system family, unless every listener
 * has left meanwhile, and hands the result (null when it failed) to the listeners still waiting.
 */
public final class FilePreviewRenderTask implements Runnable {
    public final FontRepository repository;
    public final FontRequest request;
    public final PendingRequest pending;
    public final ResolvedFont font;
    public final float scale;

    public FilePreviewRenderTask(FontRepository repository, FontRequest request, PendingRequest pending,
                                 ResolvedFont font, float scale) {
        this.repository = repository;
        this.request = request;
        this.pending = pending;
        this.font = font;
        this.scale = scale;
    }

    @Override
    public final void run() {
        FontRepository repository = this.repository;
        if (!FontRepository.isRequestActive(repository.requestLock, repository.pendingRequests, request, pending)) {
            return;
        }
        PreviewResult result = null;
        try {
            result = repository.renderPreview(font, request, scale, FontRepository.getTypefaceFile(font));
        } catch (Throwable e) {
            CollectionHelper.logError(e);
        }
        FontRepository.dispatchUnfinished(repository.requestLock, repository.pendingRequests, request, pending, result);
    }
}
