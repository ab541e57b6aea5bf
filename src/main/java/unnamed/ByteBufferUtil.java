package unnamed;

import android.view.View;
import android.view.ViewGroup;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Iterator;
import java.util.NoSuchElementException;

/**
 * Static helpers for buffers, strings and views; IntPair extends it for them.
 */
public class ByteBufferUtil {

    /**
     * Sets the byte order and reads the int at the buffer's position, leaving the position as it
     * was. At the start of a flatbuffer that int is the offset of the root table.
     */
    public static int readInt(ByteBuffer buffer, ByteOrder order) {
        buffer.order(order);
        return buffer.getInt(buffer.position());
    }

    public static int readRootOffset(ByteBuffer buffer, ByteOrder order) {
        return readInt(buffer, order);
    }

    public static int readSizePrefix(ByteBuffer buffer, ByteOrder order) {
        return readInt(buffer, order);
    }

    public static String appendAll(StringBuilder builder, String... parts) {
        for (String part : parts) {
            builder.append(part);
        }
        return builder.toString();
    }

    public static NoSuchElementException newNoSuchElement(Iterator iterator) {
        return new NoSuchElementException(String.valueOf(iterator.next()));
    }

    /**
     * Puts a fragment view into its final state: 0 removed from its parent, 1 visible, 2 gone,
     * 3 invisible.
     */
    public static void apply(View view, int state) {
        switch (state) {
            case 0: {
                ViewGroup parent = (ViewGroup) view.getParent();
                if (parent != null) {
                    parent.removeView(view);
                }
                return;
            }
            case 1:
                view.setVisibility(View.VISIBLE);
                return;
            case 2:
                view.setVisibility(View.GONE);
                return;
            case 3:
                view.setVisibility(View.INVISIBLE);
                return;
        }
    }
}
