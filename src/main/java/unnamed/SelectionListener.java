/*
 * Receives a start, per-item select and deselect events carrying BackEventCompat data, and an end.
 */
package unnamed;

import androidx.activity.BackEventCompat;

public interface SelectionListener {
   void onStarted();

   void onItemSelected(BackEventCompat item);

   void onItemDeselected(BackEventCompat item);

   void onEnded();
}
