/*
 * Wraps an InputConnection so that a committer sees rich-content commits first; only commits it
 * declines reach the wrapped connection.
 */
package unnamed;

import android.os.Build;
import android.os.Bundle;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputConnectionWrapper;
import android.view.inputmethod.InputContentInfo;

public final class ContentCommitConnection extends InputConnectionWrapper {
    public final ClickAction contentCommitter;

    public ContentCommitConnection(InputConnection connection, ClickAction committer) {
        super(connection, false);
        this.contentCommitter = committer;
    }

    @Override
    public final boolean commitContent(InputContentInfo info, int flags, Bundle opts) {
        ControllerAdapter content = null;
        if(info != null) {
            // Below API 25 the info is not wrapped, so the committer receives null.
            if(Build.VERSION.SDK_INT >= 25) {
                content = new ControllerAdapter(17, new InputContentWrapper(info));
            }
        }

        // Returning true here skips the wrapped connection entirely.
        if(this.contentCommitter.onCommitContent(content, flags, opts)) {
            return true;
        }
        return super.commitContent(info, flags, opts);
    }
}
