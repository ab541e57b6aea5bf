package unnamed;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.obritra.imagepicker.ImagePickerActivity;
import com.obritra.imagepicker.pexels.PexelsPhotoListResponse;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import org.picquantmedia.grafika.R;

public final class PexelsPhotoAdapter extends RecyclerViewAdapter implements AdapterCallbacks {
    public int imageWidth;
    public LayoutInflater inflater;
    public long lastLoadTime;
    public ImagePickerActivity pickerActivity;
    public ImagePickerActivity hostActivity;
    public String query;

    public PexelsPhotoAdapter(AdapterOwner owner) {
        super(owner);
    }

    @Override
    public final void bindViewHolder(BaseViewHolder baseViewHolder, int position) {
        PexelsPhotoViewHolder holder = (PexelsPhotoViewHolder) baseViewHolder;
        super.bindViewHolder(holder, position);
        PexelsPhoto photo = (PexelsPhoto) this.items.get(position);
        if (photo != null) {
            View itemView = holder.itemView;
            MaterialButton materialButton = holder.label;
            ImageView imageView = holder.image;
            MaterialCardView materialCardView = holder.card;
            ViewGroup.LayoutParams layoutParams = itemView.getLayoutParams();
            layoutParams.width = this.imageWidth;
            layoutParams.height = (int) (((double) this.imageWidth) * photo.height / photo.width);
            itemView.setLayoutParams(layoutParams);
            materialCardView.setCardBackgroundColor(Color.parseColor(photo.averageColor));
            materialCardView.setActivated(this.pickerActivity.selectedImages.contains(photo));
            Context context = imageView.getContext();
            NullChecks.checkNotNull(context,
                    "You cannot start a load on a not yet attached View or a Fragment where getActivity() returns null (which usually occurs when getActivity() is called before the Fragment is attached or after the Fragment is destroyed).");
            RequestManagerLookup retriever = Glide.get(context).requestManagerRetriever;
            ImageRequestManager requestManager;
            if (Looper.myLooper() != Looper.getMainLooper()) {
                requestManager = retriever.getForContext(imageView.getContext().getApplicationContext());
            } else {
                NullChecks.checkNotNull(imageView.getContext(), "Unable to obtain a request manager for a view without a Context");
                Activity activity = RequestManagerLookup.findActivity(imageView.getContext());
                if (activity == null) {
                    requestManager = retriever.getForContext(imageView.getContext().getApplicationContext());
                } else if (activity instanceof SupportActivity) {
                    SupportActivity supportActivity = (SupportActivity) activity;
                    ViewMap viewFragments = retriever.viewFragmentMap;
                    viewFragments.clear();
                    RequestManagerLookup.collectFragmentViews(supportActivity.fragmentManager().fragmentStore.getFragments(), viewFragments);
                    View content = supportActivity.findViewById(android.R.id.content);
                    // Walk up from the image view to find the fragment that hosts it
                    SupportFragment fragment = null;
                    for (View current = imageView; !current.equals(content); current = (View) current.getParent()) {
                        fragment = (SupportFragment) viewFragments.get(current);
                        if (fragment != null || !(current.getParent() instanceof View)) {
                            break;
                        }
                    }
                    viewFragments.clear();
                    if (fragment != null) {
                        NullChecks.checkNotNull(fragment.getContext(),
                                "You cannot start a load on a fragment before it is attached or after it is destroyed");
                        if (Looper.myLooper() != Looper.getMainLooper()) {
                            requestManager = retriever.getForContext(fragment.getContext().getApplicationContext());
                        } else {
                            if (fragment.getActivity() != null) {
                                retriever.frameWaiter.registerActivity(fragment.getActivity());
                            }
                            FragmentManagerHandle childManager = fragment.getChildFragmentManager();
                            Context fragmentContext = fragment.getContext();
                            Glide glide = Glide.get(fragmentContext.getApplicationContext());
                            requestManager = retriever.lifecycleLookup.getOrCreate(fragmentContext, glide, fragment.lifecycle, childManager, fragment.isVisible());
                        }
                    } else {
                        requestManager = retriever.getForActivity(supportActivity);
                    }
                } else {
                    requestManager = retriever.getForContext(imageView.getContext().getApplicationContext());
                }
            }
            requestManager.load(photo.imageUrl).into(imageView);
            materialButton.setText(photo.photographer);
            materialButton.setOnClickListener(new PhotoClickListener(this, holder, 0));
            itemView.setOnClickListener(new PhotoClickListener(this, holder, 1));
            itemView.setOnLongClickListener(new LongClickHandler(this, holder, 7));
        }
    }

    @Override
    public final BaseViewHolder createViewHolder(ViewGroup viewGroup, int viewType) {
        PexelsPhotoViewHolder holder = new PexelsPhotoViewHolder(this.inflater.inflate(R.layout.item_pexels_photo, viewGroup, false));
        holder.card = (MaterialCardView) holder.itemView;
        holder.image = (ImageView) holder.itemView.findViewById(R.id.image);
        holder.label = (MaterialButton) holder.itemView.findViewById(R.id.label);
        return holder;
    }

    @Override
    public final void onItemsLoaded(ArrayList arrayList) {
    }

    @Override
    public final void refresh() {
        // Reload the curated list once it is a day old
        if (TextUtils.isEmpty(this.query) && (this.reachedEnd || !this.items.isEmpty()) && SystemClock.elapsedRealtime() - this.lastLoadTime >= 86400000) {
            reload();
        } else {
            super.refresh();
        }
    }

    @Override
    public final void removeItem(ColorSettings colorSettings, Set set) {
        int index = -1;
        int i = 0;
        while (true) {
            if (i >= this.items.size()) {
                break;
            }
            PexelsPhoto photo = (PexelsPhoto) this.items.get(i);
            if (photo != null && photo.equals(colorSettings)) {
                index = i;
                break;
            }
            i++;
        }
        if (index != -1) {
            notifyItemChanged(index);
        }
    }

    @Override
    public final void setItems(List list) {
        boolean isEmpty = TextUtils.isEmpty(this.query);
        int size = this.items.size();
        boolean firstLoad = false;
        if (isEmpty && size == 0) {
            firstLoad = true;
        }
        super.setItems(list);
        if (firstLoad && list != null) {
            this.lastLoadTime = SystemClock.elapsedRealtime();
        }
    }

    @Override
    public final LoadResult loadPage(int page) {
        Request2<PexelsPhotoListResponse> request2;
        if (TextUtils.isEmpty(this.query)) {
            request2 = CollectionHelper.getService().curated(page + 1, this.pageSize);
        } else {
            request2 = CollectionHelper.getService().search(this.query, page + 1, this.pageSize);
        }
        request2.enqueue(new TaggedDelegate(20, this));
        return new ClickAction(24, request2);
    }
}
