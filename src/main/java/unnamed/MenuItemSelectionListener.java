package unnamed;

import android.app.Activity;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.widget.PopupMenu;
import androidx.core.graphics.Insets;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

import com.google.android.ump.ConsentForm;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.UserMessagingPlatform;
import com.obritra.data.store.ProjectFolderStructureManager;

import java.util.List;
import java.util.Set;

/**
 * Serves several callers, picked by kind: 11 moves a set of projects into a folder (a folder
 * structure change), 15 pads the start screen's top container and tab strip by the system bars,
 * 8 (first the start activity, second the consent step) shows the consent form, if one is needed,
 * once the consent information is up to date, 5 toggles the font tag picked in the font chooser's
 * tags menu.
 */
public final class MenuItemSelectionListener implements ByteProducer, OnApplyWindowInsetsListener, ConsentInformation.OnConsentInfoUpdateSuccessListener, PopupMenu.OnMenuItemClickListener {
    public final int kind;
    public final Object first;
    public final Object second;

    public MenuItemSelectionListener(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    /** Kind 11: first is the set of project ids, second the target folder (null for the root). */
    @Override
    public final byte[] run() {
        return ProjectFolderStructureManager.moveProjectsToFolder((Set) first, (ModelState) second);
    }

    /**
     * Kind 15: the top container takes the top inset, the tab strip (second) the side insets.
     */
    @Override
    public final WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat insets) {
        Insets bars = insets.getInsets(WindowInsetsCompat.Type.systemBars() | WindowInsetsCompat.Type.displayCutout());
        view.setPadding(view.getPaddingLeft(), bars.top, view.getPaddingRight(), view.getPaddingBottom());
        View tabs = (View) second;
        tabs.setPadding(bars.left, tabs.getPaddingTop(), bars.right, tabs.getPaddingBottom());
        return insets;
    }

    /** Kind 8: the consent step (second) runs when the form is closed, or was not needed. */
    @Override
    public final void onConsentInfoUpdateSuccess() {
        UserMessagingPlatform.loadAndShowConsentFormIfRequired((Activity) first, (ConsentForm.OnConsentFormDismissedListener) second);
    }

    /** Kind 5: the item id is the tag's place in second; the font controls (first) get it as command 9. */
    @Override
    public final boolean onMenuItemClick(MenuItem item) {
        ((EditorControlData) first).sendDouble(((FontCountEntry) ((List) second).get(item.getItemId())).tag, 9);
        return true;
    }
}
