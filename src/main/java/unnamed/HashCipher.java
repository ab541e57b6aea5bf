/*
 * Encodes a byte array into a payload made of fixed 256-byte blocks plus a hash of the input.
 * encodeChunks cuts the input into pieces of at most 255 bytes, runs each through encodeBlock, and
 * adds the blocks and the computeHash result to a ChunkedPayload builder. encodeBlock frames data
 * with a length byte and random padding, applies twelve cipher stages, and can XOR the result with
 * a keystream derived from a key. computeHash depends on a shared MessageDigest whose setup
 * startInit starts once on a background thread, and waits briefly for it.
 */
package unnamed;

import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.Arrays;
import java.util.Vector;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public abstract class HashCipher {
    /**
     * Set under sMessageDigestInitLock the first time startInit runs, so later calls never start a
     * second setup thread.
     */
    public static boolean sMessageDigestInitialized;
    /**
     * Shared digest, read only after sMessageDigestReady opens within the wait; reset, update and
     * digest all change its state, so every use runs under sMessageDigestLock.
     */
    public static MessageDigest sMessageDigest;

    public static final Object sMessageDigestLock = new Object();
    public static final Object sMessageDigestInitLock = new Object();
    /**
     * With a count of one it opens once and then stays open for every later caller.
     */
    public static final CountDownLatch sMessageDigestReady = new CountDownLatch(1);

    /**
     * Checks and sets the flag inside one lock, so concurrent callers start the setup thread at
     * most once; it returns without waiting for that thread.
     */
    public static void startInit() {
        synchronized (sMessageDigestInitLock) {
            if (!sMessageDigestInitialized) {
                sMessageDigestInitialized = true;
                new Thread(new IndexedTask(6)).start();
            }
        }
    }

    /**
     * Returns null for an empty input or if slicing fails; otherwise a builder holding one
     * 256-byte encoded block per chunk and the hash of the whole input as its config.
     */
    public static TrackedFutureWrapper encodeChunks(String str, byte[] digest) throws UnsupportedEncodingException {
        Vector<byte[]> chunks = null;
        int length = digest.length;
        if (length > 0) {
            chunks = new Vector<>();
            // Ceiling of length/255: for 600 bytes, (600+254)/255 = 3 chunks covering 0–255,
            // 255–510 and 510–600, the last holding 90 bytes.
            int chunkCount = (length + 254) / 255;
            for (int i = 0; i < chunkCount; i++) {
                try {
                    int start = i * 255;
                    // The end index is capped at the array length, so only the final chunk can be
                    // shorter than 255 bytes.
                    chunks.add(Arrays.copyOfRange(digest, start, digest.length - start > 255 ? start + 255 : digest.length));
                } catch (IndexOutOfBoundsException e) {
                    chunks = null;
                    break;
                }
            }
        }
        if (chunks == null || chunks.isEmpty()) {
            return null;
        }
        TrackedFutureWrapper builder = ChunkedPayload.newBuilder();
        int size = chunks.size();
        for (int i = 0; i < size; i++) {
            // With isMessage false the data limit is 255 and no hash is prepended; no chunk
            // exceeds 255 bytes, so none is replaced.
            byte[] encodedChunk = encodeBlock(str, false, chunks.get(i));
            // Copies exactly 256 bytes, the fixed size encodeBlock returns.
            ByteSequenceImpl chunkBytes = ByteSequence.copyFrom(0, 256, encodedChunk);
            builder.ensureMutable();
            ((ChunkedPayload) builder.instance).addItem(chunkBytes);
        }

        // Hashes the whole unsplit input, not the encoded blocks.
        byte[] hash = computeHash(digest);
        ByteSequenceImpl hashBytes = ByteSequence.copyFrom(0, hash.length, hash);

        builder.ensureMutable();
        ((ChunkedPayload) builder.instance).setConfig(hashBytes);

        return builder;
    }

    public static byte[] computeHash(byte[] messageDigest) {
        try {
            synchronized (sMessageDigestLock) {
                MessageDigest digester;
                // Makes sure the setup thread has been started before waiting on it.
                startInit();
                digester = null;
                try {
                    // Waits at most two seconds; a timeout, an interruption or a still-null digest
                    // all leave digester null and end in NoSuchAlgorithmException.
                    if (sMessageDigestReady.await(
                            2L,
                            TimeUnit.SECONDS)) {
                        MessageDigest messageDigest2 = sMessageDigest;
                        if (messageDigest2 != null) {
                            digester = messageDigest2;
                        }
                    }
                } catch (InterruptedException e) {
                }
                if (digester == null) {
                    throw new NoSuchAlgorithmException("Cannot compute hash");
                }
                // Clears any leftover state before hashing this input.
                digester.reset();
                digester.update(messageDigest);
                return sMessageDigest.digest();
            }
        } catch (Throwable t) {
            // Rethrows the checked exception unwrapped, so callers see its original type although
            // the method declares none.
            throw sneakyThrow(t);
        }
    }

    /**
     * Produces one 256-byte block; isMessage lowers the data limit to 239 and prepends a hash, and
     * a non-empty key adds a keystream XOR.
     */
    public static byte[] encodeBlock(String key, boolean isMessage, byte[] data) throws UnsupportedEncodingException {
        int blockSize;
        if (true != isMessage) {
            blockSize = 255;
        } else {
            blockSize = 239;
        }
        // Oversized data is not cut; it is replaced by the serialized SizeMessage carrying 4096,
        // which is then framed like any other data.
        if (data.length > blockSize) {
            SizeMessageBuilder sizeBuilder = SizeMessage.newBuilder();
            sizeBuilder.setValue(4096L);
            data = ((SizeMessage) sizeBuilder.build()).toByteArray();
        }
        int dataLength = data.length;
        byte[] block;
        // Length byte, data, then random padding up to the block size
        if (dataLength < blockSize) {
            byte[] padding = new byte[blockSize - dataLength];
            new SecureRandom().nextBytes(padding);
            // The frame is blockSize + 1 bytes: with blockSize 255 and 100 data bytes that is 1
            // length byte, 100 data bytes and 155 random bytes, 256 in all.
            block = ByteBuffer.allocate(blockSize + 1).put((byte) dataLength).put(data).put(padding).array();
        } else {
            // Data exactly blockSize long needs no padding, and its length still fits the byte
            // since blockSize is at most 255.
            block = ByteBuffer.allocate(blockSize + 1).put((byte) dataLength).put(data).array();
        }
        if (isMessage) {
            // The 240-byte message frame follows the hash in a 256-byte buffer, leaving 16 bytes
            // in front for it.
            block = ByteBuffer.allocate(256).put(computeHash(block)).put(block).array();
        }
        byte[] output = new byte[256];
        // Each of the first twelve stages is applied with the framed block and the output array,
        // in array order.
        CipherStage[] stages = (CipherStage[]) new CipherStageFactory(0).stages;
        for (int i = 0; i < 12; i++) {
            stages[i].apply(block, output);
        }

        if (key != null && key.length() > 0) {
            // Only the first 32 characters of the key are used, before UTF-8 encoding.
            if (key.length() > 32) {
                key = key.substring(0, 32);
            }
            RouteIdentifier keyStream = new RouteIdentifier(key.getBytes("UTF-8"));
            int i = 0;
            int j = 0;
            // Steps the state the way RC4 generates keystream, one byte per output byte, XORed in
            // place; the & 0xff masks keep i, j and the index in 0–255 although state bytes are
            // signed.
            for (int n = 0; n < 256; n++) {
                // State is read from keyStream on every step, so swaps carry over to the next
                // byte.
                byte[] state = (byte[]) keyStream.state;
                i = (i + 1) & 0xff;
                byte b = state[i];
                j = (j + b) & 0xff;
                state[i] = state[j];
                state[j] = b;
                output[n] = (byte) (state[(state[i] + b) & 0xff] ^ output[n]);
            }
        }
        return output;
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
