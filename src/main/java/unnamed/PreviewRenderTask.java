package unnamed;

import com.obritra.project.font.FontRepository;

/**
 * Renders a preview of a font that may first have to be fetched: its cached file is used when
 * there is one, else the file is asked for. Nothing runs when every listener has left meanwhile;
 * the result (null when it failed) goes to the listeners still waiting.
 */
public final class PreviewRenderTask implements Runnable {
    public final FontRepository repository;
    public final FontRequest request;
    public final PendingRequest pending;
    public final ResolvedFont font;
    public final ScaledRequest entry;
    public final float scale;
    public final int kind;

    public PreviewRenderTask(FontRepository repository, FontRequest request, PendingRequest pending,
                             ResolvedFont font, ScaledRequest entry, float scale, int kind) {
        this.repository = repository;
        this.request = request;
        this.pending = pending;
        this.font = font;
        this.entry = entry;
        this.scale = scale;
        this.kind = kind;
    }

    @Override
    public final void run() {
        FontRepository repository = this.repository;
        if (!FontRepository.isRequestActive(repository.requestLock, repository.pendingRequests, request, pending)) {
            return;
        }
        PreviewResult result = null;
        try {
            String file = FontRepository.getCachedTypefaceFile(font);
            if (file == null || file.isEmpty()) {
                file = FontRepository.getTypefaceFile(font);
            }
            result = repository.renderPreview(font, request, scale, file);
        } catch (Throwable e) {
            CollectionHelper.logError(e);
        }
        FontRepository.dispatchUnfinished(repository.requestLock, repository.pendingRequests, request, pending, result);
    }
}
