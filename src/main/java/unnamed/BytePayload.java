/*
 * Holds a raw byte body that can be read from and written to files and described in JSON as a
 * params object.
 */
package unnamed;

import android.util.Base64;
import android.util.JsonWriter;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

public final class BytePayload implements FileSerializer, JsonSerializable {
    public final byte[] bytes;

    public BytePayload(byte[] data) {
        this.bytes = data;
    }

    @Override
    public Object readFrom(FileInputStream fileInputStream) {
        try {
            // Any IOException is rethrown as an unchecked SerializationException that carries it
            // as the cause.
            return IoUtils.readAllBytes(fileInputStream);
        } catch (IOException e) {
            throw new SerializationException("Cannot read bytes.", e);
        }
    }

    /**
     * Writes the body as Base64 when it is shorter than 10000 bytes, otherwise only its MD5 digest.
     */
    @Override
    public void writeJson(JsonWriter jsonWriter) throws IOException {
        Object jsonConfig = JsonConfig.DEFAULT;
        jsonWriter.name("params");
        jsonWriter.beginObject();
        byte[] data = this.bytes;
        int length = data.length;
        // Flag 0 is the default Base64 encoder. The string is built for every length because the
        // digest below hashes this encoded text, not the raw bytes.
        String encodeToString = Base64.encodeToString(data, 0);
        if (length < 10000) {
            jsonWriter.name("body").value(encodeToString);
        } else {
            String digest = DensityUtils.digest(encodeToString, "MD5");
            if (digest != null) {
                jsonWriter.name("bodydigest").value(digest);
            }
        }
        // bodylength is the raw byte count and is written in both branches; a 12000-byte body
        // gives bodydigest (when the digest is non-null) and bodylength 12000.
        jsonWriter.name("bodylength").value(length);
        jsonWriter.endObject();
    }

    @Override
    public Object getBytes() {
        return this.bytes;
    }

    @Override
    public void writeTo(Object obj, FileOutputStream fileOutputStream) throws IOException {
        byte[] data = (byte[]) obj;
        fileOutputStream.write(data);
    }
}
