package unnamed;

/**
 * Positions and counts describe contiguous item ranges affected by each change.
 */
public interface ListUpdateListener {
   void onInserted(int position, int count);

   void onRemoved(int position, int count);

   void onMoved(int fromPosition, int toPosition);

   void onChanged(int position, int count, Object payload);
}
