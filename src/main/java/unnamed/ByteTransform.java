/*
 * Declares one callback that turns a range of a byte buffer into a byte array.
 */
package unnamed;

public interface ByteTransform {
    byte[] transform(int offset, int length, byte[] buffer);
}
