package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.activity.result.ActivityResultCallback;
import androidx.recyclerview.widget.RecyclerView;

import com.obritra.editor.NativeEditor;
import com.obritra.editor.ui.item.BlendModePreviewView;

import org.picquantmedia.grafika.R;

import java.util.List;

/**
 * A grid of styles to pick from. Made with a context only, its items are blend modes
 * (BlendModeItem), each cell a preview of the selection in that mode rendered by editor and
 * itemWidth wide. Made with an image loader, its items are text styles (ComponentEntry), each shown
 * by its thumbnail, the one at selectedPosition marked. A tap hands the item to listener.
 */
public final class StyleAdapter extends BaseListAdapter {
    public final Context context;
    public final ImageLoader loader;
    public ActivityResultCallback listener;
    public NativeEditor editor;
    public int itemWidth = ViewGroup.LayoutParams.WRAP_CONTENT;
    public int selectedPosition = -1;

    public StyleAdapter(Context context) {
        this(context, null);
    }

    public StyleAdapter(Context context, ImageLoader loader) {
        super(loader != null ? new EqualityChecker(22) : new Checks() {
            // A blend mode is the same cell whatever its selection; the selection is its content.
            @Override
            public boolean equivalent(Object oldItem, Object newItem) {
                return ((BlendModeItem) oldItem).mode == ((BlendModeItem) newItem).mode;
            }

            @Override
            public boolean contentEquals(Object oldItem, Object newItem) {
                return oldItem.equals(newItem);
            }
        });
        this.context = context;
        this.loader = loader;
    }

    public final void submitItems(List items) {
        submitList(items);
    }

    /** Binds the first count cells again. */
    public final void notifyItemsChanged(int count) {
        notifyItemRangeChanged(0, count);
    }

    @Override
    public final BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        if (this.loader == null) {
            view = new BlendModePreviewView(this.context);
            view.setLayoutParams(new RecyclerView.LayoutParams(this.itemWidth,
                    this.context.getResources().getDimensionPixelSize(R.dimen.item_blend_mode_height)));
        } else {
            view = LayoutInflater.from(this.context).inflate(R.layout.item_text_component_style, parent, false);
        }
        BaseViewHolder holder = new BaseViewHolder(view);
        view.setOnClickListener(v -> {
            int position = holder.getAdapterPosition();
            if (position != -1 && this.listener != null) {
                this.listener.onActivityResult(getItem(position));
            }
        });
        return holder;
    }

    @Override
    public final void onBindViewHolder(BaseViewHolder holder, int position) {
        Object item = getItem(position);
        if (this.loader == null) {
            BlendModeItem mode = (BlendModeItem) item;
            BlendModePreviewView preview = (BlendModePreviewView) holder.itemView;
            ViewGroup.LayoutParams params = preview.getLayoutParams();
            if (params.width != this.itemWidth) {
                params.width = this.itemWidth;
                preview.setLayoutParams(params);
            }
            preview.setActivated(mode.selected);
            preview.editor = this.editor;
            preview.selectedMode = mode.mode;
            preview.updateRequest();
            return;
        }
        ComponentEntry entry = (ComponentEntry) item;
        View card = holder.itemView.findViewById(R.id.card);
        (card != null ? card : holder.itemView).setActivated(position == this.selectedPosition);
        holder.itemView.setEnabled(entry.enabled);
        ImageView thumbnail = (ImageView) holder.itemView.findViewById(R.id.thumbnail);
        if (thumbnail != null) {
            this.loader.load(4, entry.uuid, entry.timestamp, thumbnail, false);
        }
    }
}
