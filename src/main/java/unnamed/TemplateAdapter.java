/*
 * Binds LookupKey templates into item_template rows through a diffing base adapter, filling in the
 * icon, title and size. The title comes from the template's tag, with a label resource looked up
 * by host as the fallback; the icon comes from a host-keyed map. setFilter marks the row whose
 * host equals the filter as activated and rebinds every row when the filter changes. Clicks report
 * the holder's current template, so a recycled row reports what it now shows.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.obritra.data.EditorConfigurationTemplateManager;

import java.text.DecimalFormat;

import org.picquantmedia.grafika.R;

/**
 * A row of document templates (LookupKey): icon, name and size. The template whose id equals the
 * filter is shown as selected; listener gets the template clicked.
 */
public final class TemplateAdapter extends BaseListAdapter {
    public final LayoutInflater inflater;
    public TemplateListener listener;
    public String filter;

    public TemplateAdapter(Context context) {
        super(new EqualityChecker(11));
        this.inflater = LayoutInflater.from(context);
    }

    public final void setFilter(String filter) {
        // TextUtils.equals treats two nulls as equal, so setting the same filter again, or null
        // twice, causes no rebind.
        if (!TextUtils.equals(this.filter, filter)) {
            this.filter = filter;
            // Every row is rebound because the previously activated row is not tracked.
            notifyItemRangeChanged(0, getItemCount());
        }
    }

    public static final class TemplateHolder extends BaseViewHolder {
        public final ImageView iconView;
        public final TextView titleView;
        public final TextView sizeView;
        public LookupKey template;

        public TemplateHolder(View view) {
            super(view);
            iconView = view.findViewById(R.id.image_icon);
            titleView = view.findViewById(R.id.label_title);
            sizeView = view.findViewById(R.id.label_size);
        }
    }

    @Override
    public final BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        TemplateHolder holder = new TemplateHolder(inflater.inflate(R.layout.item_template, parent, false));
        // The listener is registered once per holder. Because it reads holder.template when
        // clicked, it stays correct after recycling, and a holder that is not yet bound does
        // nothing.
        holder.itemView.setOnClickListener(v -> {
            if (holder.template != null && listener != null) {
                listener.onLoaded(holder.template);
            }
        });
        return holder;
    }

    @Override
    public final void onBindViewHolder(BaseViewHolder baseHolder, int position) {
        TemplateHolder holder = (TemplateHolder) baseHolder;
        LookupKey template = (LookupKey) getItem(position);
        holder.template = template;
        Context context = holder.itemView.getContext();
        // A custom template shows its own name, a built-in size the label of its id.
        String title = template.tag;
        Integer labelRes = (Integer) EditorConfigurationTemplateManager.labelResIds.get(template.host);
        // A non-empty tag wins. The label resource is used only when the tag is null or empty and
        // the host has a mapping; otherwise a null title shows as empty text.
        if (TextUtils.isEmpty(title) && labelRes != null) {
            title = context.getString(labelRes);
        }
        holder.titleView.setText(title == null ? "" : title);
        Integer iconRes = (Integer) EditorConfigurationTemplateManager.iconResIds.get(template.host);
        // Hosts with no icon mapping hide the icon with GONE. Visibility is set on every bind, so
        // a recycled row never keeps the old state.
        holder.iconView.setVisibility(iconRes != null ? View.VISIBLE : View.GONE);
        if (iconRes != null) {
            holder.iconView.setImageResource(iconRes);
        }
        CustomSize size = template.options.size;
        // The pattern drops trailing zeros and keeps at most two decimals: 1080.0 prints as 1080,
        // 8.5 as 8.5 and 8.256 as 8.26.
        DecimalFormat format = new DecimalFormat("0.##");
        holder.sizeView.setText(format.format(size.width) + " × " + format.format(size.height));
        // A null filter activates no row, even one whose host is null.
        holder.itemView.setActivated(filter != null && TextUtils.equals(filter, template.host));
    }
}
