/*
 * Click handler shared by the buttons of the icon picker page; its action code decides what a
 * click does. Menu actions build IconMenuEntry lists and open them with
 * AndroidUtils.showCheckablePopupMenu. Each menu gets its own MenuSelectionHandler number: 8, 11,
 * 9, 10, 12 or 13. The reset action writes to the shared IconChooserSettings singleton and then
 * notifies its listeners. The toggle action changes the fragment's views, and any unlisted code
 * asks the fragment's adapter to reload.
 */
package unnamed;

import android.view.View;

import com.obritra.imagepicker.icons.IconHelper;
import com.obritra.platform.AndroidUtils;

import java.util.ArrayList;
import java.util.Comparator;

import org.picquantmedia.grafika.R;

/**
 * Buttons of the picker's icon page: 0 category, 1 style, 2 fill, 3 grade, 5 weight and 6 size
 * menus; 7 resets the style; 8 shows or hides the style options; 4 (any other) loads again.
 */
public final class MenuClickListener implements View.OnClickListener {
   /**
    * Chosen by whoever creates the listener; it is fixed for the listener's life.
    */
   public final int action;
   public final IconsFragment fragment;

   public MenuClickListener(IconsFragment fragment, int action) {
      this.action = action;
      this.fragment = fragment;
   }

   @Override
   public final void onClick(View view) {
      switch (this.action) {
         case 0:
            IconsFragment categoryFragment = this.fragment;
            ArrayList<IconMenuEntry> categories = new ArrayList<>();
            IntList cache;
            // The category ids 1 to 17 are filled into the static IconHelper.sCache only on the
            // first click. Later clicks reuse that list, so the ids are added only once per
            // process.
            if ((cache = IconHelper.sCache) == null) {
               cache = new IntList();
               IconHelper.sCache = cache;
               cache.add(1);
               IconHelper.sCache.add(2);
               IconHelper.sCache.add(3);
               IconHelper.sCache.add(4);
               IconHelper.sCache.add(5);
               IconHelper.sCache.add(6);
               IconHelper.sCache.add(7);
               IconHelper.sCache.add(8);
               IconHelper.sCache.add(9);
               IconHelper.sCache.add(10);
               IconHelper.sCache.add(11);
               IconHelper.sCache.add(12);
               IconHelper.sCache.add(13);
               IconHelper.sCache.add(14);
               IconHelper.sCache.add(15);
               IconHelper.sCache.add(16);
               IconHelper.sCache.add(17);
               cache = IconHelper.sCache;
            }

            for(int position = 0; position < cache.size; ++position) {
               int category = cache.get(position);
               categories.add(new IconMenuEntry(categoryFragment.getString(IconHelper.getCategoryName(category)), Integer.valueOf(category), 0, 0, true));
            }

            // Sorting goes by the localized title, so the order follows the device language rather
            // than the id order.
            categories.sort(Comparator.comparing((IconMenuEntry entry) -> entry.title.toString()));
            // The "all" entry, with value 0, is inserted after the sort so it always stays at the
            // top.
            categories.add(0, new IconMenuEntry(categoryFragment.getString(R.string.all), Integer.valueOf(0), 0, 0, true));
            AndroidUtils.showCheckablePopupMenu(view, 8388691, categories, new MenuSelectionHandler(8));
            return;
         case 1:
            IconsFragment styleFragment = this.fragment;
            ArrayList styles = new ArrayList();
            styles.add(new IconMenuEntry(styleFragment.getString(R.string.outlined), Integer.valueOf(0), 0, 0, true));
            styles.add(new IconMenuEntry(styleFragment.getString(R.string.rounded), Integer.valueOf(1), 0, 0, true));
            styles.add(new IconMenuEntry(styleFragment.getString(R.string.sharp), Integer.valueOf(2), 0, 0, true));
            AndroidUtils.showCheckablePopupMenu(view, 8388659, styles, new MenuSelectionHandler(11));
            return;
         case 2:
            IconsFragment toggleFragment = this.fragment;
            ArrayList toggles = new ArrayList();
            toggles.add(new IconMenuEntry(toggleFragment.getString(R.string.off), Integer.valueOf(0), 0, 0, true));
            toggles.add(new IconMenuEntry(toggleFragment.getString(R.string.on), Integer.valueOf(1), 0, 0, true));
            AndroidUtils.showCheckablePopupMenu(view, 8388659, toggles, new MenuSelectionHandler(9));
            return;
         case 3:
            IconsFragment gradeFragment = this.fragment;
            ArrayList grades = new ArrayList();
            // The values are grade levels: -25, 0 and 200, from low to high emphasis.
            grades.add(new IconMenuEntry(gradeFragment.getString(R.string.grade_low_emphasis), Integer.valueOf(-25), 0, 0, true));
            grades.add(new IconMenuEntry(gradeFragment.getString(R.string.grade_normal), Integer.valueOf(0), 0, 0, true));
            grades.add(new IconMenuEntry(gradeFragment.getString(R.string.grade_high_emphasis), Integer.valueOf(200), 0, 0, true));
            AndroidUtils.showCheckablePopupMenu(view, 8388659, grades, new MenuSelectionHandler(10));
            return;
         case 5: {
            // Weights 100 to 700, as the icon drawings offer them.
            ArrayList weights = new ArrayList();
            // The step of 100 gives seven entries: 100, 200, 300, 400, 500, 600 and 700.
            for (int weight = 100; weight <= 700; weight += 100) {
               weights.add(new IconMenuEntry(String.valueOf(weight), Integer.valueOf(weight), 0, 0, true));
            }
            AndroidUtils.showCheckablePopupMenu(view, 8388659, weights, new MenuSelectionHandler(12));
            return;
         }
         case 6: {
            // The optical sizes the icon drawings offer.
            ArrayList sizes = new ArrayList();
            for (int size : new int[]{20, 24, 40, 48}) {
               sizes.add(new IconMenuEntry(String.valueOf(size), Integer.valueOf(size), 0, 0, true));
            }
            AndroidUtils.showCheckablePopupMenu(view, 8388659, sizes, new MenuSelectionHandler(13));
            return;
         }
         case 7: {
            // Back to the default style; the category stays.
            IconChooserSettings settings = IconChooserSettings.INSTANCE;
            settings.style = 0;
            settings.fill = 0;
            settings.weight = 400;
            settings.grade = 0;
            settings.size = 24;
            // Listeners are told only after all five fields are set, so they never see a
            // half-reset style.
            settings.notifyListeners();
            return;
         }
         case 8: {
            // Shows or hides the style options.
            View root = this.fragment.getView();
            // If the fragment has no view, for example before it is created or after it is
            // destroyed, the click does nothing.
            if (root != null) {
               View scroller = root.findViewById(R.id.scroller);
               // Only the scroller's current state decides the new value, and the divider copies
               // it so the two always match. An INVISIBLE scroller counts as hidden and becomes
               // VISIBLE.
               int visibility = scroller.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE;
               scroller.setVisibility(visibility);
               root.findViewById(R.id.divider).setVisibility(visibility);
            }
            return;
         }
         default:
            this.fragment.adapter.reload();
            return;
      }
   }
}
