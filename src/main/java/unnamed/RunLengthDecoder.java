/*
 * State for decoding a four-colour run-length bitmap: target bounds, an int pixel buffer, a
 * four-entry ARGB palette, timestamps and flags. withAlpha builds palette colours from a 4-bit
 * alpha. decodeRuns fills the buffer one field at a time, one row in two, reading nibble-coded
 * runs from a BitReader.
 */
package unnamed;

import android.graphics.Rect;

import java.util.Arrays;

public final class RunLengthDecoder {
    public Rect bounds;
    public int width;
    public int height;

    public int[] buffer;
    public long firstTimestamp = -9223372036854775807L;
    public long lastTimestamp = -9223372036854775807L;
    public boolean hasKeyframe;
    public boolean isFinished;

    /**
     * Indexed by the 2-bit colour code of each run.
     */
    public final int[] palette = new int[4];

    public int selectedIndex = -1;
    public int lastIndex = -1;

    public static int withAlpha(int color, int alpha) {
        // Expects a 4-bit alpha (0–15); multiplying by 0x11 spreads it to 8 bits, so 15 becomes
        // 0xFF and 8 becomes 0x88. For example, withAlpha(0x123456, 15) returns 0xFF123456.
        int a = (alpha * 0x11) << 24;
        return (color & 0x00FFFFFF) | a;
    }

    // Decodes run-length coded 2-bit palette indices into every second row, starting at row 0 or 1
    public final void decodeRuns(BitReader reader, boolean keyframe, Rect bounds, int[] buffer) {
        int row = keyframe ? 0 : 1;
        final int width = bounds.width();
        int bufferIndex = row * width;
        final int rows = bounds.height();

        while (true) {
            int col = 0;

            while (true) {
                int num = 1;
                int repeat = 0;
                int code;
                int colRemaining;

                while (true) {
                    // Reads nibbles until the value reaches the threshold, which grows 1, 4, 16,
                    // 64, or until four nibbles are read. Example: nibbles 0, 7, A give 0x7A =
                    // 122, which is at least 64, so the code is 122 & 3 = 2 and the run is 122 >>
                    // 2 = 30 pixels.
                    if (repeat >= num || num > 64) {
                        code = repeat & 0x03;
                        // A run length of 0 means fill to the end of the row, since the clamp
                        // below cuts width down to the columns left.
                        colRemaining = repeat < 4 ? width : repeat >> 2;
                        break;
                    }

                    if (reader.bitsLeft() < 4) {
                        // With fewer than 4 bits left, a run of 0 is used, so palette is never
                        // indexed with -1.
                        colRemaining = 0;
                        code = -1;
                        break;
                    }
                    repeat = (repeat << 4) | reader.readBits(4);
                    num <<= 2;
                }

                // Clamps the run to the columns still free in the current row.
                int num1 = Math.min(colRemaining, width - col);
                if (num1 > 0) {
                    int start = bufferIndex;
                    int end = start + num1;
                    bufferIndex += num1;

                    Arrays.fill(buffer, start, end, palette[code]);
                    col += num1;
                }

                if (col >= width) {
                    row += 2;
                    if (row >= rows) {
                        return;
                    }
                    bufferIndex = row * width;

                    // Each row's data starts on a byte boundary.
                    reader.byteAlign();
                    break;
                }
            }
        }
    }
}
