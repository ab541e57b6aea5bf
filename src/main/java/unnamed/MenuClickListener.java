package unnamed;

import android.view.View;

import com.obritra.imagepicker.icons.IconHelper;
import com.obritra.platform.AndroidUtils;

import java.util.ArrayList;
import java.util.Comparator;

import org.picquantmedia.grafika.R;

public final class MenuClickListener implements View.OnClickListener {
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
            ArrayList categories = new ArrayList<>();
            IntList cache;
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
               categories.add(new LabeledValue(categoryFragment.getString(IconHelper.getCategoryName(category)), Integer.valueOf(category)));
            }

            categories.sort(Comparator.comparing(new SortKeys(3)));
            categories.add(0, new LabeledValue(categoryFragment.getString(R.string.all), Integer.valueOf(0)));
            AndroidUtils.showCheckablePopupMenu(view, 8388691, categories, new MenuSelectionHandler(8));
            return;
         case 1:
            IconsFragment styleFragment = this.fragment;
            ArrayList styles = new ArrayList();
            styles.add(new LabeledValue(styleFragment.getString(R.string.outlined), Integer.valueOf(0)));
            styles.add(new LabeledValue(styleFragment.getString(R.string.rounded), Integer.valueOf(1)));
            styles.add(new LabeledValue(styleFragment.getString(R.string.sharp), Integer.valueOf(2)));
            AndroidUtils.showCheckablePopupMenu(view, 8388659, styles, new MenuSelectionHandler(11));
            return;
         case 2:
            IconsFragment toggleFragment = this.fragment;
            ArrayList toggles = new ArrayList();
            toggles.add(new LabeledValue(toggleFragment.getString(R.string.off), Integer.valueOf(0)));
            toggles.add(new LabeledValue(toggleFragment.getString(R.string.on), Integer.valueOf(1)));
            AndroidUtils.showCheckablePopupMenu(view, 8388659, toggles, new MenuSelectionHandler(9));
            return;
         case 3:
            IconsFragment gradeFragment = this.fragment;
            ArrayList grades = new ArrayList();
            grades.add(new LabeledValue(gradeFragment.getString(R.string.grade_low_emphasis), Integer.valueOf(-25)));
            grades.add(new LabeledValue(gradeFragment.getString(R.string.grade_normal), Integer.valueOf(0)));
            grades.add(new LabeledValue(gradeFragment.getString(R.string.grade_high_emphasis), Integer.valueOf(200)));
            AndroidUtils.showCheckablePopupMenu(view, 8388659, grades, new MenuSelectionHandler(10));
            return;
         default:
            this.fragment.adapter.reload();
            return;
      }
   }
}
