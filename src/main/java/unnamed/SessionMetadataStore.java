/*
 * Subclasses write a session's user id and keys. The static helpers delete files with a log line
 * and serialize rollouts. fileStore maps a session id and a file name to the file on disk.
 */
package unnamed;

import android.util.Log;

import java.io.File;
import java.nio.charset.Charset;
import java.util.List;
import java.util.Map;

/** Writes a session's user id, custom keys and rollouts state into the session's files. */
public abstract class SessionMetadataStore {
    public static final Charset UTF_8 = Charset.forName("UTF-8");
    public FileStore fileStore;

    public abstract void writeUserId(String sessionId, String userId);

    public abstract void writeKeys(String sessionId, Map keys, boolean internal);

    public static void deleteWithMessage(File file, String message) {
        // Logs only when the file existed and the delete succeeded, so a failed delete stays
        // silent.
        if (file.exists() && file.delete()) {
            Log.i("FirebaseCrashlytics", message);
        }
    }

    public static void deleteSafely(File file) {
        if (file.exists() && file.delete()) {
            Log.i("FirebaseCrashlytics", "Deleted corrupt file: " + file.getAbsolutePath());
        }
    }

    /**
     * Wraps the list as a JSON array under one key; for example, ["a"] becomes
     * {"rolloutsState":["a"]}.
     */
    public static String serializeRollouts(List rollouts) throws org.json.JSONException {
        return new org.json.JSONObject().put("rolloutsState", new org.json.JSONArray(rollouts)).toString();
    }

    public interface FileStore {
        File getSessionFile(String sessionId, String name);
    }
}
