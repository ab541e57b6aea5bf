/*
 * Parses the first JSON object from a reader for its nextRequestWaitMillis value and wraps it in
 * an immutable value whose equality, hash and text depend on that one long.
 */
package unnamed;

import android.util.JsonReader;
import android.util.JsonToken;

import java.io.BufferedReader;
import java.io.IOException;

public final class LogResponse {
    public final long nextRequestWaitMillis;

    public LogResponse(long nextRequestWaitMillis) {
        this.nextRequestWaitMillis = nextRequestWaitMillis;
    }

    public static LogResponse parseFromReader(BufferedReader bufferedReader) throws IOException {
        JsonReader jsonReader = new JsonReader(bufferedReader);
        try {
            jsonReader.beginObject();
            while (jsonReader.hasNext()) {
                // Returns at the first matching key. Values of other keys are skipped whole, and
                // the finally block closes the reader on every path.
                if (jsonReader.nextName().equals("nextRequestWaitMillis")) {
                    // Accepts the value quoted or as a number; a quoted value that is not a valid
                    // long throws NumberFormatException.
                    if (jsonReader.peek() == JsonToken.STRING) {
                        long parseLong = Long.parseLong(jsonReader.nextString());
                        return new LogResponse(parseLong);
                    }
                    long nextLong = jsonReader.nextLong();
                    return new LogResponse(nextLong);
                }
                jsonReader.skipValue();
            }
            throw new IOException("Response is missing nextRequestWaitMillis field.");
        } finally {
            jsonReader.close();
        }
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (obj instanceof LogResponse) {
            return this.nextRequestWaitMillis == ((LogResponse) obj).nextRequestWaitMillis;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        long waitMillis = this.nextRequestWaitMillis;
        // Folds the long's two halves into an int as Long.hashCode does, then XORs a fixed
        // constant.
        return (int) (waitMillis ^ (waitMillis >>> 32)) ^ 0xf4243;
    }

    @Override
    public final String toString() {
        return "LogResponse{nextRequestWaitMillis=" + this.nextRequestWaitMillis + "}";
    }
}
