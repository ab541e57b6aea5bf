package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.obritra.project.ProjectRepository;

import org.picquantmedia.grafika.R;

/**
 * The projects of the component picker's all-projects tab, shown as folders: a list (view mode 0)
 * or a grid of spanCount columns (1), each card with its project's preview. A click hands the folder
 * to listener.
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
        View view = inflater.inflate(R.layout.item_folder_card, parent, false);
        if (viewType == 1 && parent.getWidth() > 0) {
            // Grid cells are square, spanCount to a row.
            int size = parent.getWidth() / Math.max(1, spanCount);
            view.setLayoutParams(new ViewGroup.LayoutParams(size, size));
        }
        CardViewHolder holder = new CardViewHolder(view);
        holder.card.setOnClickListener(v -> {
            int position = holder.getBindingAdapterPosition();
            if (position != -1 && listener != null) {
                listener.handleResult(getItem(position));
            }
        });
        return holder;
    }

    @Override
    public final void onBindViewHolder(BaseViewHolder holder, int position) {
        CardViewHolder card = (CardViewHolder) holder;
        FolderItem folder = (FolderItem) getItem(position);
        Context context = holder.itemView.getContext();
        // The folder icon shows until the project's preview arrives for the folder still bound.
        card.preview.setImageResource(R.drawable.ic_folder);
        card.preview.setTag(folder.projectId);
        ProjectRepository.getThumbnail(new ProjectActionCallback(3, card, folder), context, folder.projectId);
        card.title.setText(folder.name != null && !folder.name.isEmpty() ? folder.name : context.getString(R.string.project));
        card.subtitle.setText(context.getResources().getQuantityString(R.plurals.n_components, folder.count, folder.count));
    }
}
