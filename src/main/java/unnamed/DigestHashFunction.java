/*
 * Turns a space-separated string into a short byte key. Each word is hashed with
 * MiscUtils.murmurHash3, and the hashes are packed into 4, 2 or 1 bytes per word depending on the
 * word count. The packed bytes then go through the digest from newDigest(), keeping at most its
 * first 4 bytes. The digest field is replaced on every call while digestLock is held.
 */
package unnamed;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.security.MessageDigest;

public final class DigestHashFunction extends ByteWriter {
    public MessageDigest digest;

    public DigestHashFunction(int pInt) {
        super(pInt);
    }

    public final byte[] hashString(String part) {
        byte[] bytes;
        // split(" ") on an empty string yields one empty word, so that input takes the single-word
        // branch.
        String[] strings = part.split(" ");
        if (strings.length == 1) {
            int hash = MiscUtils.murmurHash3(strings[0]);
            ByteBuffer bytebuffer = ByteBuffer.allocate(4);
            bytebuffer.order(ByteOrder.LITTLE_ENDIAN);
            bytebuffer.putInt(hash);
            bytes = bytebuffer.array();
        } else if (strings.length < 5) {
            bytes = new byte[strings.length * 2];
            for(int i = 0; i < strings.length; i++){
                int hash = MiscUtils.murmurHash3(strings[i]);
                // Folds the hash to 16 bits: the char cast keeps the low half, which is XORed with
                // the high half, so two words pack into 4 bytes.
                hash = ((hash >> 16) ^ (char) hash);
                byte b1 = (byte) (hash);
                byte b2 = (byte) (hash >> 8);
                byte[] b = new byte[] {b1, b2};
                bytes[i*2] = b[0];
                bytes[i*2+1] = b[1];
            }
        } else{
            bytes = new byte[strings.length];
            for(int i = 0; i < strings.length; i++){
                int hash = MiscUtils.murmurHash3(strings[i]);
                int b1 = (hash) & 0xFF;
                int b2 = (hash >> 8) & 0xFF;
                int b3 = (hash >> 16) & 0xFF;
                int b4 = (hash >> 24) & 0xFF;
                // Five or more words get one byte each, the XOR of all four hash bytes.
                byte b = (byte) (b1 ^ b2 ^ b3 ^ b4);
                bytes[i] = b;
            }
        }

        synchronized (digestLock){
            this.digest = newDigest();
            if(this.digest != null){
                this.digest.reset();
                this.digest.update(bytes);
                byte[] bytes2 = this.digest.digest();
                // Keeps at most 4 leading digest bytes; when newDigest() gives null the result is
                // an empty array.
                int length = bytes2.length > 4 ? 4 : bytes2.length;
                byte[] result = new byte[length];
                System.arraycopy(bytes2, 0, result, 0, result.length);
                return result;
            } else {
                return new byte[0];
            }
        }
    }
}
