/*
 * Switches a StartActivity to its post-splash theme. Below API 33 it also watches the decor view's
 * child changes through a HierarchyListener created with the same activity.
 */
package unnamed;

import android.content.res.Resources;
import android.os.Build;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;

import com.obritra.main.StartActivity;

import org.picquantmedia.grafika.R;

public final class PostSplashController extends TextStyleSpec {
   public final HierarchyListener listener;

   public PostSplashController(StartActivity activity) {
      super(20, activity);
      this.listener = new HierarchyListener(this, activity);
   }

   @Override
   public final void applyPostSplashTheme() {
      StartActivity activity = (StartActivity)this.host;
      Resources.Theme theme = activity.getTheme();
      theme.getClass();
      TypedValue value = new TypedValue();
      // The third argument true makes resolveAttribute follow references, and the theme is changed
      // only when the attribute resolves to a nonzero resource id.
      if (theme.resolveAttribute(R.attr.postSplashScreenTheme, value, true)) {
         int resourceId = value.resourceId;
         if (resourceId != 0) {
            activity.setTheme(resourceId);
         }
      }

      // On API 33 and newer no hierarchy listener is installed.
      if (Build.VERSION.SDK_INT < 33) {
         View decorView = activity.getWindow().getDecorView();
         decorView.getClass();
         ((ViewGroup)decorView).setOnHierarchyChangeListener(this.listener);
      }

   }
}
