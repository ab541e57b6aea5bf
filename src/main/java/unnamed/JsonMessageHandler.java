/*
 * Contract for handling a named message with a JSON body, plus an Executor the handler exposes.
 */
package unnamed;

import java.util.concurrent.Executor;

import org.json.JSONObject;

public interface JsonMessageHandler
{
    Executor getExecutor();

    boolean handleMessage(final String p0, final JSONObject p1);
}
