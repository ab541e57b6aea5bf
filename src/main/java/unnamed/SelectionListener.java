package unnamed;

public interface SelectionListener {
   void onStarted();

   void onItemSelected(SelectionItem item);

   void onItemDeselected(SelectionItem item);

   void onEnded();
}
