package unnamed;

import android.view.View;

import com.obritra.main.ProjectsFragment;

/**
 * A click on a breadcrumb; kind picks the screen and item is what the crumb leads to:
 * kind 0 picks the row (item is its holder) of the arrangement item chooser;
 * kind 5 and 11 open a folder path of the component pickers ("" is the root);
 * kind 8 opens a project folder of the projects screen.
 */
public final class ItemClickListener implements View.OnClickListener {
    public final int kind;
    public final Object target;
    public final Object item;

    public ItemClickListener(int kind, Object target, Object item) {
        this.kind = kind;
        this.target = target;
        this.item = item;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0: {
                ArrangementChooserAdapter adapter = (ArrangementChooserAdapter) this.target;
                int position = ((BaseViewHolder) this.item).getBindingAdapterPosition();
                if (position != -1 && adapter.callback != null) {
                    adapter.callback.accept(adapter.items.get(position));
                }
                return;
            }
            case 5: {
                ComponentPickerFragment fragment = (ComponentPickerFragment) this.target;
                fragment.currentPath = (String) this.item;
                fragment.updateView();
                return;
            }
            case 8: {
                ProjectsFragment fragment = (ProjectsFragment) this.target;
                ModelState folder = (ModelState) this.item;
                fragment.currentFolder = folder;
                fragment.setToolbarMode(folder != null ? 2 : 0);
                fragment.updateBreadcrumbs();
                fragment.refreshList();
                return;
            }
            case 11: {
                ComponentsPanelFragment fragment = (ComponentsPanelFragment) this.target;
                fragment.currentPath = (String) this.item;
                fragment.refreshView();
                return;
            }
            default:
                return;
        }
    }
}
