package unnamed;

import android.util.Log;

import androidx.activity.result.ActivityResultCallback;

/**
 * The measurement service's log: the service context, the level and timing stamps its stored
 * messages carry, and one channel per priority (errorLog, logger for warnings, infoLog,
 * debugChannel), each a ConfigHolder that writes to the system log. kind 20: the image picked for
 * a new palette from an image.
 */
public final class ConfigHolder implements ActivityResultCallback {
    public final int kind;
    public final Object target;
    public final int priority;
    public Object context;
    public char levelChar;
    public long timeoutMillis = -1L;
    public ConfigHolder errorLog;
    public ConfigHolder logger;
    public ConfigHolder infoLog;
    public ConfigHolder debugChannel;

    public ConfigHolder(int kind, Object target) {
        this.kind = kind;
        this.target = target;
        this.priority = Log.INFO;
    }

    /**
     * The log of a measurement context.
     */
    public ConfigHolder(Object context) {
        this.kind = -1;
        this.target = null;
        this.priority = Log.INFO;
        this.context = context;
        this.errorLog = new ConfigHolder(Log.ERROR, this, context);
        this.logger = new ConfigHolder(Log.WARN, this, context);
        this.infoLog = new ConfigHolder(Log.INFO, this, context);
        this.debugChannel = new ConfigHolder(Log.DEBUG, this, context);
    }

    private ConfigHolder(int priority, ConfigHolder log, Object context) {
        this.kind = -1;
        this.target = log;
        this.priority = priority;
        this.context = context;
    }

    public final String getTag() {
        return "FA";
    }

    public final void log(String message) {
        Log.println(priority, getTag(), message);
    }

    public final void log(Object value, String message) {
        Log.println(priority, getTag(), formatMessage(false, message, value, null, null));
    }

    /**
     * The message followed by the non-null arguments: "message: a, b, c".
     */
    public static String formatMessage(boolean withValues, String message, Object a, Object b, Object c) {
        StringBuilder builder = new StringBuilder(message != null ? message : "");
        String separator = ": ";
        for (Object value : new Object[] {a, b, c}) {
            if (value != null) {
                builder.append(separator).append(value);
                separator = ", ";
            }
        }
        return builder.toString();
    }

    @Override
    public final void onActivityResult(Object result) {
        switch (this.kind) {
            case 20:
                if (result instanceof ColorSettings) {
                    NewImagePaletteFragment fragment = (NewImagePaletteFragment) this.target;
                    fragment.pendingImage = null;
                    fragment.loadImage((ColorSettings) result);
                }
                return;
        }
    }
}
