package unnamed;

import android.media.MediaScannerConnection;
import android.net.Uri;

/** Nothing is done once the exported files are scanned. */
public final class ScanCompletedListener implements MediaScannerConnection.OnScanCompletedListener {
    @Override
    public void onScanCompleted(String path, Uri uri) {
    }
}
