package unnamed;

import android.content.Intent;
import android.util.Log;

import com.obritra.app.GrafikaApplication;
import com.obritra.app.activities.ExceptionHandlerActivity;

/**
 * Handles an uncaught failure: logs the stack trace under the given tag and opens
 * ExceptionHandlerActivity with it ("log"), flagging an OutOfMemoryError ("memory.issue"), then
 * ends the process. Without an application instance the previous handler takes over.
 */
public final class CustomizedExceptionHandler implements Thread.UncaughtExceptionHandler {
    public final String tag;
    public final Thread.UncaughtExceptionHandler previous;

    public CustomizedExceptionHandler(String tag) {
        this.tag = tag;
        this.previous = Thread.getDefaultUncaughtExceptionHandler();
    }

    @Override
    public final void uncaughtException(Thread thread, Throwable throwable) {
        String log = Log.getStackTraceString(throwable);
        Log.e(tag, log);
        GrafikaApplication application = GrafikaApplication.instance;
        if (application == null) {
            if (previous != null) {
                previous.uncaughtException(thread, throwable);
            }
            return;
        }
        Intent intent = new Intent(application, ExceptionHandlerActivity.class);
        intent.putExtra("log", log);
        intent.putExtra("memory.issue", throwable instanceof OutOfMemoryError);
        // FLAG_ACTIVITY_NEW_TASK | FLAG_ACTIVITY_CLEAR_TASK: the report opens in a fresh task.
        intent.setFlags(268468224);
        application.startActivity(intent);
        android.os.Process.killProcess(android.os.Process.myPid());
        System.exit(10);
    }
}
