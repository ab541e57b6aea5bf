package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import org.picquantmedia.grafika.R;

/**
 * The projects of the component picker's all-projects tab, shown as folders: a list (view mode 0)
 * or a grid of spanCount columns (1). A click hands the folder to listener.
 */
public final class FolderAdapter extends BaseListAdapter {
    public final LayoutInflater inflater;
    public int viewMode;
    public int spanCount = 1;
    public ResultListener listener;

    public FolderAdapter(Context context) {
        super(new EqualityChecker(7));
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public final int getItemViewType(int position) {
        return viewMode;
    }

    @Override
    public final BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(viewType == 1 ? R.layout.item_component_grid : R.layout.item_component, parent, false);
        if (viewType == 1 && parent.getWidth() > 0) {
            // Grid cells are square, spanCount to a row.
            int size = parent.getWidth() / Math.max(1, spanCount);
            view.setLayoutParams(new ViewGroup.LayoutParams(size, size));
        }
        FolderViewHolder holder = new FolderViewHolder(view);
        holder.clickTarget.setOnClickListener(v -> {
            int position = holder.getBindingAdapterPosition();
            if (position != -1 && listener != null) {
                listener.handleResult(getItem(position));
            }
        });
        return holder;
    }

    @Override
    public final void onBindViewHolder(BaseViewHolder holder, int position) {
        FolderViewHolder folderHolder = (FolderViewHolder) holder;
        FolderItem folder = (FolderItem) getItem(position);
        Context context = holder.itemView.getContext();
        if (folderHolder.iconView != null) {
            folderHolder.iconView.setBackground(null);
            folderHolder.iconView.setImageResource(R.drawable.ic_folder);
        }
        if (folderHolder.titleView != null) {
            folderHolder.titleView.setText(folder.name != null && !folder.name.isEmpty() ? folder.name : context.getString(R.string.project));
        }
        if (folderHolder.subtitleView != null) {
            folderHolder.subtitleView.setText(context.getResources().getQuantityString(R.plurals.n_components, folder.count, folder.count));
        }
    }
}
