package unnamed;

import android.view.View;

import androidx.core.graphics.Insets;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

import com.obritra.data.store.ProjectFolderStructureManager;

import java.util.Set;

/**
 * Serves several callers, picked by kind: 11 moves a set of projects into a folder (a folder
 * structure change), 15 pads the start screen's top container and tab strip by the system bars.
 */
public final class MenuItemSelectionListener implements ByteProducer, OnApplyWindowInsetsListener {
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
}
