package unnamed;

import android.text.format.Formatter;
import android.view.View;

import com.obritra.export.ExportSource;
import com.obritra.media.ImageFormat;

/**
 * Receives the export made for the preview. Only the answer to the latest request is shown: the
 * source goes to the preview, its file size, format, and the DPI and size that its configuration
 * gives to the info area, and the loading indicator goes away. A null source (the export failed)
 * shows the save-failed toast.
 */
public final class ExportRequestCallback implements ValueReceiver {
    public final ShareHost host;
    public final int requestId;

    public ExportRequestCallback(ShareHost host, int requestId) {
        this.host = host;
        this.requestId = requestId;
    }

    @Override
    public final void accept(Object value) {
        ShareHost host = this.host;
        if (this.requestId != host.requestCounter || !host.isAdded()) {
            return;
        }
        ExportSource source = (ExportSource) value;
        MainHandler.handler.removeCallbacks(host.showPreviewLoadingRunnable);
        if (host.previewLoadingIndicator != null) {
            host.previewLoadingIndicator.setVisibility(View.GONE);
        }
        if (host.previewView != null) {
            host.previewView.setVisibility(View.VISIBLE);
        }
        if (source == null) {
            host.exportSource = null;
            host.previewView.setSource(null);
            host.updatePageControls();
            ShareHost.showSaveFailedToast(host);
            return;
        }
        host.exportSource = source;
        host.previewView.setSource(source.file);
        host.fileSizeLabel.setText(Formatter.formatShortFileSize(host.requireContext(), source.file.length()));
        host.formatButton.setText(ImageFormat.getFormatNameResource(source.getFormatId()));
        // The source carries the element's own size and dpi; the row's size mode gives what is exported.
        Double dpi = source.configuration.computeDpi(source.size, source.pageIndex, source.dpi);
        CustomSize size = ShareHost.computeTargetSize(source);
        host.dpiButton.setText(NumberFormatter.format(dpi != null ? dpi : source.dpi) + " dpi");
        host.resolutionButton.setText(Math.round(size.width) + " × " + Math.round(size.height));
        host.exportInfoContainer.setVisibility(View.VISIBLE);
        host.updatePageControls();
    }
}
