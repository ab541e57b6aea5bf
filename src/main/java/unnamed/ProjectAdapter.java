package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.obritra.main.HomeFragment;
import com.obritra.platform.AndroidUtils;
import com.obritra.project.ProjectRepository;

import java.util.ArrayList;
import java.util.Arrays;

import org.picquantmedia.grafika.R;

/**
 * The recent projects row of the home screen: a thumbnail and the name of each project. The
 * fragment fills items and dispatches the changes itself; listener gets the ProjectInfo clicked, and a
 * long press opens the project's menu (rename, duplicate, share, export, delete).
 */
public final class ProjectAdapter extends RecyclerView.Adapter<ProjectAdapter.ProjectHolder> {
    public final Context context;
    public final LayoutInflater inflater;
    public final ArrayList items = new ArrayList();
    public ValueReceiver listener;
    /** The home screen whose project menu a long press opens. */
    public HomeFragment menuOwner;

    public ProjectAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    public static final class ProjectHolder extends RecyclerView.ViewHolder {
        public final ImageView thumbnailView;
        public final TextView titleView;
        public ProjectInfo project;

        public ProjectHolder(View view) {
            super(view);
            thumbnailView = view.findViewById(R.id.image_thumbnail);
            titleView = view.findViewById(R.id.label_title);
        }
    }

    @Override
    public final int getItemCount() {
        return items.size();
    }

    @Override
    public final ProjectHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ProjectHolder holder = new ProjectHolder(inflater.inflate(R.layout.item_project, parent, false));
        holder.itemView.setOnClickListener(v -> {
            if (holder.project != null && listener != null) {
                listener.accept(holder.project);
            }
        });
        // A long press opens the project's menu; its index is what ProjectActionCallback kind 5 acts on.
        holder.itemView.setOnLongClickListener(v -> {
            if (holder.project == null || menuOwner == null) {
                return false;
            }
            AndroidUtils.showSimplePopupMenu(v, Arrays.asList(context.getString(R.string.rename), context.getString(R.string.duplicate),
                    context.getString(R.string.share), context.getString(R.string.export), context.getString(R.string.delete)),
                    new ProjectActionCallback(5, menuOwner, holder.project.id));
            return true;
        });
        return holder;
    }

    @Override
    public final void onBindViewHolder(ProjectHolder holder, int position) {
        ProjectInfo project = (ProjectInfo) items.get(position);
        holder.project = project;
        holder.titleView.setText(project.name == null ? "" : project.name);
        holder.thumbnailView.setImageDrawable(null);
        String id = project.id;
        ProjectRepository.getThumbnail(bitmap -> {
            // The row may have been rebound to another project meanwhile.
            if (holder.project != null && TextUtils.equals(holder.project.id, id)) {
                holder.thumbnailView.setImageBitmap((Bitmap) bitmap);
            }
        }, context, id);
    }
}
