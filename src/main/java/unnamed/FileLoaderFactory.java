/*
 * Builds a Codec for a file from raw bytes wrapped in a BytePayload, and every Codec it makes
 * shares this factory's executor service.
 */
package unnamed;

import java.io.File;
import java.util.concurrent.ExecutorService;

public final class FileLoaderFactory {

    public final ExecutorService executor;

    public FileLoaderFactory(ExecutorService executor) {
        this.executor = executor;
    }

    public final Codec createLoader(File file, byte[] bytes, LoadCallback function) {
        BytePayload payload = new BytePayload(bytes);
        return new Codec(file, executor, payload, function);
    }
}
