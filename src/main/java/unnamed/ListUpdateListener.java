/*
 * Redeclares the four list-change notifications: insert, remove, move and change with payload.
 */
package unnamed;

import androidx.recyclerview.widget.ListUpdateCallback;

public interface ListUpdateListener extends ListUpdateCallback {
   void onInserted(int position, int count);

   void onRemoved(int position, int count);

   void onMoved(int fromPosition, int toPosition);

   void onChanged(int position, int count, Object payload);
}
