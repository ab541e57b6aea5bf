/*
 * Binds a list of selectable image items to rows that each show one picture loaded by Glide, with
 * list diffs driven by DIFF_CALLBACK. onCreateViewHolder inflates item_image rows.
 * onBindViewHolder loads the item's uri into the row's image view, asking for a BitmapDrawable
 * when the item's media type is SVG. Each bind also installs a click listener carrying the adapter
 * and the holder.
 */
package unnamed;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.google.common.net.MediaType;
import com.bumptech.glide.RequestManager;
import com.obritra.media.ImageFormat;

import org.picquantmedia.grafika.R;

public final class ImageAdapter extends DiffListAdapter {
   public static final EqualityChecker DIFF_CALLBACK = new EqualityChecker(21);
   public TaggedDelegate listener;
   public final LayoutInflater inflater;
   public final RequestManager requestManager;

   public ImageAdapter(Context context) {
      super(DIFF_CALLBACK);
      this.inflater = LayoutInflater.from(context);
      // Glide.with needs a usable context, so a null one fails here first with Glide's own
      // message.
      com.bumptech.glide.util.Preconditions.checkNotNull(context, "You cannot start a load on a not yet attached View or a Fragment where getActivity() returns null (which usually occurs when getActivity() is called before the Fragment is attached or after the Fragment is destroyed).");
      this.requestManager = Glide.with(context);
   }

   @Override
   public final void onBindViewHolder(BaseViewHolder viewHolder, int position) {
      ImageViewHolder holder = (ImageViewHolder) viewHolder;
      ImageView imageView = holder.imageView;
      SelectableItem item = (SelectableItem) this.getItem(position);
      MediaType mediaType = item.mediaType;
      RequestManager requestManager = this.requestManager;
      // A null media type takes the default load path, so only items known to be SVG get the
      // BitmapDrawable request.
      if (mediaType != null && ImageFormat.isSvgMediaType(mediaType)) {
         requestManager.as(BitmapDrawable.class).load(item.uri).into(imageView);
      } else {
         requestManager.load(item.uri).into(imageView);
      }

      // Set on every bind, replacing a recycled row's listener so clicks refer to the current
      // holder.
      holder.itemView.setOnClickListener(new ClickListener(14, this, holder));
   }

   @Override
   public final BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      return new ImageViewHolder(this.inflater.inflate(R.layout.item_image, parent, false));
   }
}
