/*
 * Holds shared cursor state for two jobs: walking and removing slots of a HashMapBase, and writing
 * a view property with a fallback below a minimum SDK. Its fields change meaning by method. source
 * is a ByteBuffer, a HashMapBase or a Class, and position is a buffer base, the last returned slot
 * (-1 for none) or a minimum SDK. cursor is a slot index or a view tag key, and modCount is a read
 * limit, the map's expected modification count or a state-change value. Subclasses supply
 * getValue, setValue and valuesDiffer.
 */
package unnamed;

import android.os.Build;
import android.view.View;

import java.nio.ByteBuffer;
import java.util.ConcurrentModificationException;

public abstract class ViewPropertyIterator {
   public int cursor;
   public int position;
   public int modCount;
   public Object source;

   public ViewPropertyIterator() {
      // Creates the shared pool of 20 on the first construction. The marker constructor skips
      // this.
      if (SharedPool.instance == null) {
         SharedPool.instance = new SharedPool(20);
      }
   }

   public int readShort(int offset) {
      // offset is checked only against modCount as an upper bound, and out of range returns 0
      // instead of reading. For example, with position 10 and modCount 4, readShort(2) reads the
      // bytes at 12 and 13.
      if (offset < modCount) {
         return ((ByteBuffer) source).getShort(position + offset);
      }
      return 0;
   }

   public void checkForComodification() {
      if (((HashMapBase) source).modCount != modCount) {
         throw new ConcurrentModificationException();
      }
   }

   public abstract Object getValue(View view);

   public abstract void setValue(View view, Object value);

   public void skipInvalid() {
      while (true) {
         int cursor = this.cursor;
         HashMapBase map = (HashMapBase) this.source;
         // Advances cursor past slots whose key is negative, stopping at the first non-negative
         // key or at size. For example, keys [-1, -1, 5] starting from 0 leave cursor at 2.
         if (cursor >= map.size || map.keys[cursor] >= 0) {
            return;
         }
         cursor++;
         this.cursor = cursor;
      }
   }

   public void applyValue(View view, Object value) {
      // At or above the minimum SDK the real setter is used. Below it the value is kept as a view
      // tag under cursor, and the stored tag is read back only if it is an instance of the source
      // class.
      if (Build.VERSION.SDK_INT >= this.position) {
         setValue(view, value);
         return;
      }
      int sdk = Build.VERSION.SDK_INT;
      int minSdk = this.position;
      AccessibilityDelegateWrapper wrapper = null;
      Object current;
      if (sdk >= minSdk) {
         current = getValue(view);
      } else {
         current = view.getTag(cursor);
         if (!((Class) source).isInstance(current)) {
            current = null;
         }
      }
      // Only a changed value rewrites the tag and sends the notification. An existing delegate is
      // reused through its wrapper or wrapped anew, and a plain wrapper is installed when there is
      // none.
      if (valuesDiffer(current, value)) {
         View.AccessibilityDelegate delegate = ViewAccessibilityHelper.getAccessibilityDelegate(view);
         if (delegate != null) {
            if (delegate instanceof WrappedDelegate) {
               wrapper = ((WrappedDelegate) delegate).wrapped;
            } else {
               wrapper = new AccessibilityDelegateWrapper(delegate);
            }
         }
         ViewAccessibilityHelper.setAccessibilityDelegate(view, wrapper == null ? new AccessibilityDelegateWrapper() : wrapper);
         view.setTag(cursor, value);
         ViewAccessibilityHelper.notifyStateChanged(view, modCount);
      }
   }

   public abstract boolean valuesDiffer(Object oldValue, Object newValue);

   public boolean hasNext() {
      return cursor < ((HashMapBase) source).size;
   }

   public void remove() {
      HashMapBase map = (HashMapBase) this.source;
      checkForComodification();
      // position -1 means there is nothing to remove, so a second remove in a row throws through
      // throwIllegalState. After removal modCount is resynced to the map, so the iterator's own
      // change doesn't trip checkForComodification.
      if (position != -1) {
         map.assertUnchanged();
         map.removeSlot(position);
         position = -1;
         modCount = map.modCount;
         return;
      }
      ApiCompatHelper.throwIllegalState("Call next() before removing element from the iterator.");
   }

   public ViewPropertyIterator(int marker) {}
}
