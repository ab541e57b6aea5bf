/*
 * Opens the start screen's more menu by clicking its toolbar button, finds the popup's ListView
 * among the views held by Robolectric's window manager, and checks the titles and their order.
 * Since consent is not obtained, no privacy-settings entry may appear. Clicking the first entry
 * must start ContentImportActivity with the import.any action. findList is a recursive search that
 * other popup tests reuse.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.obritra.importing.ContentImportActivity;
import com.obritra.main.StartActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.picquantmedia.grafika.R;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;

/** Job 11: the start screen's "more" menu; privacy settings only once consent is obtained (here it is not). */
@RunWith(RobolectricTestRunner.class)
public class MainClickListenerTest {
    @Test
    public void moreMenuListsItsItemsWithoutPrivacySettingsAndImportOpensTheImporter() {
        StartActivity activity = Robolectric.buildActivity(StartActivity.class).setup().get();
        activity.defaultToolbar.findViewById(R.id.btn_more).performClick();
        // The popup is shown through posted work, so the main looper is drained before its window
        // is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        // The last view added to the window manager is taken as the popup, being the most recently
        // opened window.
        List<View> views = ((ShadowWindowManagerImpl) Shadow.extract(activity.getWindowManager())).getViews();
        ListView menu = findList(views.get(views.size() - 1));
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < menu.getAdapter().getCount(); i++) {
            titles.add(((MenuItem) menu.getAdapter().getItem(i)).getTitle().toString());
        }
        assertEquals(Arrays.asList(activity.getString(R.string.import_), activity.getString(R.string.privacy_policy),
                activity.getString(R.string.terms_and_conditions), activity.getString(R.string.subscriptions),
                activity.getString(R.string.about)), titles);

        // The view argument is only passed on to the item listener, so null is enough for a click
        // by position and id.
        menu.performItemClick(null, 0, menu.getAdapter().getItemId(0));
        shadowOf(Looper.getMainLooper()).idle();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(ContentImportActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("import.any", started.getAction());
    }

    /** The list inside a popup window's view; other tests of popups use it too. */
    public static ListView findList(View view) {
        // Depth-first: returns the first ListView met, or null when the tree holds none; a
        // ListView nested in another is never reached, because the outer one is returned first.
        if (view instanceof ListView) return (ListView) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                ListView found = findList(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }
}
