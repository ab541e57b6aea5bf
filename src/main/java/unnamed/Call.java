package unnamed;

import com.google.gson.Gson;

import java.io.InputStreamReader;
import java.io.Reader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * One GET request to the app's server whose JSON answer is read as type. enqueue runs it off the
 * main thread and answers the callback on the main thread; after cancel the callback is not
 * answered.
 */
public final class Call<T> {
    public final String url;
    public final Class<T> type;
    public volatile boolean canceled;

    public Call(String url, Class<T> type) {
        this.url = url;
        this.type = type;
    }

    public final void enqueue(ResponseCallback callback) {
        MainHandler.executor.execute(() -> {
            try {
                CallResponse response = execute();
                MainHandler.handler.post(() -> {
                    if (!canceled) {
                        callback.onSuccess(this, response);
                    }
                });
            } catch (Throwable error) {
                MainHandler.handler.post(() -> {
                    if (!canceled) {
                        callback.onFailure(this, error);
                    }
                });
            }
        });
    }

    /** A failed status gives a response without a body. */
    public final CallResponse execute() throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(this.url).openConnection();
        try {
            connection.setRequestProperty("Accept", "application/json");
            CallResponse response = new CallResponse();
            int status = connection.getResponseCode();
            if (status >= 200 && status < 300) {
                try (Reader reader = new InputStreamReader(connection.getInputStream(), StandardCharsets.UTF_8)) {
                    response.body = new Gson().fromJson(reader, this.type);
                }
            }
            return response;
        } finally {
            connection.disconnect();
        }
    }

    public final void cancel() {
        this.canceled = true;
    }
}
