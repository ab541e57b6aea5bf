/*
 * Shows a grid of icons for the image picker, with filter buttons for category, style, fill,
 * weight, grade and size. The fragment builds an IconsAdapter in onCreate, sizes the grid from the
 * screen in onViewCreated, and wires every button to a MenuClickListener tagged with a code. While
 * started, it is registered in the shared IconChooserSettings listener set, so settings changes
 * arrive in accept. accept relabels the buttons and then either switches category or rebuilds each
 * item's icon URI. The load callbacks toggle the progress bar and the error panel.
 */
package unnamed;

import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.core.widget.ContentLoadingProgressBar;
import androidx.lifecycle.Lifecycle;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.obritra.imagepicker.ImagePickerActivity;
import com.obritra.imagepicker.icons.IconHelper;
import com.obritra.platform.AndroidUtils;
import com.obritra.platform.NetworkManager;

import org.picquantmedia.grafika.R;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

public class IconsFragment extends AppFragment implements AdapterCallbacks, PlaybackCallbacks, ValueReceiver {
   /**
    * Attached to the view in onViewCreated, with a callback that wraps the adapter.
    */
   public SearchBar insetsHandler;
   public ImagePickerActivity pickerActivity;
   public IconsAdapter adapter;
   public TextView categoryButton;
   public TextView styleButton;
   public TextView fillButton;
   public TextView weightButton;
   public TextView gradeButton;
   public TextView sizeButton;
   public ContentLoadingProgressBar progressBar;
   public View errorContainer;
   public TextView errorLabel;
   public Button retryButton;
   /**
    * Glide request manager bound to this fragment and shared with the adapter, so the adapter's
    * image requests follow the fragment's lifecycle.
    */
   public RequestManager imageLoader;

   /**
    * Creates the adapter once per fragment instance, before any view exists; onViewCreated later
    * fills in its cell size and page size. The adapter gets this fragment as its callbacks target
    * and uses the same Glide manager.
    */
   @Override
   public final void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      this.insetsHandler = new SearchBar();
      this.imageLoader = Glide.with(this);
      IconsAdapter iconsAdapter = new IconsAdapter((ImagePickerActivity)this.getActivity(), this.getLifecycle());
      this.adapter = iconsAdapter;
      iconsAdapter.pickerActivity = this.pickerActivity;
      iconsAdapter.callbacks = this;
      iconsAdapter.imageLoader = this.imageLoader;
   }

   @Override
   public final View onCreateView(LayoutInflater inflater, ViewGroup container) {
      return inflater.inflate(R.layout.fragment_icons, container, false);
   }

   /**
    * Must run before updateFilterLabels or any load or settings callback, since those write to the
    * view fields found here.
    */
   @Override
   public final void onViewCreated(View view, Bundle savedInstanceState) {
      this.categoryButton = (TextView)view.findViewById(R.id.btn_category);
      this.styleButton = (TextView)view.findViewById(R.id.btn_style);
      this.fillButton = (TextView)view.findViewById(R.id.btn_fill);
      this.weightButton = (TextView)view.findViewById(R.id.btn_weight);
      this.gradeButton = (TextView)view.findViewById(R.id.btn_grade);
      this.sizeButton = (TextView)view.findViewById(R.id.btn_size);
      // Each button gets its own MenuClickListener code, and the codes are not in button order:
      // weight is 5 and grade is 3, while retry, reset and options use 4, 7 and 8.
      view.findViewById(R.id.btn_category).setOnClickListener(new MenuClickListener(this, 0));
      view.findViewById(R.id.btn_style).setOnClickListener(new MenuClickListener(this, 1));
      view.findViewById(R.id.btn_fill).setOnClickListener(new MenuClickListener(this, 2));
      view.findViewById(R.id.btn_weight).setOnClickListener(new MenuClickListener(this, 5));
      view.findViewById(R.id.btn_grade).setOnClickListener(new MenuClickListener(this, 3));
      view.findViewById(R.id.btn_size).setOnClickListener(new MenuClickListener(this, 6));
      this.progressBar = (ContentLoadingProgressBar)view.findViewById(R.id.progress);
      this.errorContainer = view.findViewById(R.id.error_container);
      this.retryButton = (Button)view.findViewById(R.id.btn_retry);
      this.retryButton.setOnClickListener(new MenuClickListener(this, 4));
      this.errorLabel = (TextView)view.findViewById(R.id.label_error);
      view.findViewById(R.id.btn_reset).setOnClickListener(new MenuClickListener(this, 7));
      Resources resources = this.getResources();
      int spacing = AndroidUtils.dimensionToPixels(resources, 8.0F);
      AndroidUtils.dimensionToPixels(resources, 8.0F);
      int gridMargin = resources.getDimensionPixelOffset(R.dimen.image_grid_margin);
      int maxSpanWidth = resources.getDimensionPixelSize(R.dimen.image_grid_max_span_width);
      int widthPixels = resources.getDisplayMetrics().widthPixels;
      // Takes the fewest columns whose width stays at or below the max span width, then shares out
      // the width left after spanCount + 1 margins; e.g. 1080 px wide, max 300 and margin 8 give
      // ceil(3.6) = 4 columns of (1080 - 5 * 8) / 4 = 260 px.
      int spanCount = (int)Math.ceil((float)widthPixels / maxSpanWidth);
      int cellSize = (widthPixels - (spanCount + 1) * gridMargin) / spanCount;
      // With a 1920 px tall screen and the numbers above, the page size is ceil(1920 * 1.5 / 260 *
      // 4) = ceil(44.3) = 45, and it is never less than 1.
      IconsAdapter iconsAdapter = this.adapter;
      iconsAdapter.cellSize = cellSize;
      // enough items to fill one and a half screens
      iconsAdapter.pageSize = Math.max((int)Math.ceil(resources.getDisplayMetrics().heightPixels * 1.5 / cellSize * spanCount), 1);
      RecyclerView imageList = (RecyclerView)view.findViewById(R.id.image_list);
      imageList.setLayoutManager(new GridLayoutManager(this.getContext(), spanCount, 1, false));
      imageList.addItemDecoration(new SpacingItemDecoration(gridMargin, spacing, 0));
      // With no item animator, the in-place rebinds done after a style change are not animated.
      imageList.setItemAnimator(null);
      imageList.setAdapter(this.adapter);
      SearchBar handler = this.insetsHandler;
      IconsAdapter callbackAdapter = this.adapter;
      handler.attach(view, new CallbackWithHost(11, callbackAdapter), null);
      View scroller = view.findViewById(R.id.scroller);
      View divider = view.findViewById(R.id.divider);
      view.findViewById(R.id.btn_options).setOnClickListener(new MenuClickListener(this, 8));
      this.updateFilterLabels();
   }

   /**
    * Registration lasts only from onStart to onStop, which keeps this fragment out of the shared
    * listener set while it is stopped.
    */
   @Override
   public final void onStart() {
      super.onStart();
      IconChooserSettings.INSTANCE.listeners.add(this);
   }

   @Override
   public final void onStop() {
      super.onStop();
      IconChooserSettings.INSTANCE.listeners.remove(this);
   }

   /**
    * Each load callback updates views only when the lifecycle is at least STARTED and otherwise
    * ignores the call; 0 is View.VISIBLE and 8 is View.GONE.
    */
   @Override
   public final void onLoadStarted() {
      if (this.getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
         this.progressBar.setVisibility(0);
         this.errorContainer.setVisibility(8);
      }
   }

   @Override
   public final void onLoadFinished() {
      if (this.getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
         this.progressBar.setVisibility(8);
         this.errorContainer.setVisibility(8);
      }
   }

   @Override
   public final void onLoadFailed() {
      if (this.getLifecycle().getCurrentState().compareTo(Lifecycle.State.STARTED) >= 0) {
         this.progressBar.setVisibility(8);
         this.errorContainer.setVisibility(0);
         // Connection type 2 gets the no-network message and no retry button; any other type shows
         // the generic failure text with retry.
         if (NetworkManager.instance.connectionType == 2) {
            this.errorLabel.setText(R.string.no_network_connection);
            this.retryButton.setVisibility(8);
         } else {
            this.errorLabel.setText(R.string.failed_to_load);
            this.retryButton.setVisibility(0);
         }
      }
   }

   @Override
   public final void onImagesRemoved(ArrayList list) {
   }

   /**
    * Refreshes the adapter using its current item count; the null check covers calls made before
    * onCreate has built the adapter.
    */
   @Override
   public final void onSelectionChanged(ArrayList list, HashSet set) {
      IconsAdapter iconsAdapter = this.adapter;
      if (iconsAdapter != null) {
         iconsAdapter.notifyItemsChanged(iconsAdapter.items.size());
      }
   }

   /**
    * The value is cast to IconChooserSettings, so an update of any other type fails with
    * ClassCastException. Labels are refreshed first, from the shared instance rather than from
    * this argument.
    */
   @Override
   public final void accept(Object data) {
      IconChooserSettings settings = (IconChooserSettings)data;
      this.updateFilterLabels();
      IconsAdapter iconsAdapter = this.adapter;
      ArrayList items = iconsAdapter.items;
      boolean styled;
      // styled is false only when style, grade, size, fill and weight are all zero.
      if (settings.style == 0 && settings.grade == 0 && settings.size == 0 && settings.fill == 0 && settings.weight == 0) {
         styled = false;
      } else {
         styled = true;
      }

      int category = settings.category;
      // A category change goes through applyCategory; otherwise, when a style is set, every item's
      // URI is rebuilt in place for the new style.
      if (category != iconsAdapter.category) {
         iconsAdapter.category = category;
         iconsAdapter.applyCategory();
      } else if (styled) {
         IconPathOptions spec = new IconPathOptions(settings);
         int size = items.size();
         int index = 0;
         while (index < size) {
            IconItem item = (IconItem)items.get(index);
            index++;
            // The preview and full URIs both point at the same path, built from the icon name and
            // the new options.
            item.previewUri = item.iconUri = Uri.parse(IconHelper.getIconPath(item.iconName, spec));
         }

         int count = items.size();
         // A non-null payload lets bound holders take a partial update instead of a full rebind.
         Object payload = IconsAdapter.PLACEHOLDER;
         iconsAdapter.notifyItemRangeChanged(0, count, payload);
      }
   }

   /**
    * Forwards color selection changes straight to the adapter once it exists.
    */
   @Override
   public final void onSelectionChanged(ColorSettings settings, Set set) {
      IconsAdapter iconsAdapter = this.adapter;
      if (iconsAdapter != null) {
         iconsAdapter.onSelectionChanged(settings, set);
      }
   }

   /**
    * Reads the shared settings instance and writes all six buttons, so it needs the views from
    * onViewCreated. Styles 0, 1 and 2 and grades -25, 0 and 200 have their own labels; any other
    * value shows the unknown text, and weight and size appear as plain numbers.
    */
   public final void updateFilterLabels() {
      IconChooserSettings settings = IconChooserSettings.INSTANCE;
      this.categoryButton.setText(IconHelper.getCategoryName(settings.category));
      int styleLabel;
      switch (settings.style) {
      case 0:
         styleLabel = R.string.outlined;
         break;
      case 1:
         styleLabel = R.string.rounded;
         break;
      case 2:
         styleLabel = R.string.sharp;
         break;
      default:
         styleLabel = R.string.unknown;
      }

      this.styleButton.setText(styleLabel);
      // Any nonzero fill counts as on.
      this.fillButton.setText(settings.fill == 0 ? R.string.off : R.string.on);
      this.weightButton.setText(String.valueOf(settings.weight));
      int gradeLabel;
      switch (settings.grade) {
      case -25:
         gradeLabel = R.string.grade_low_emphasis;
         break;
      case 0:
         gradeLabel = R.string.grade_normal;
         break;
      case 200:
         gradeLabel = R.string.grade_high_emphasis;
         break;
      default:
         gradeLabel = R.string.unknown;
      }

      this.gradeButton.setText(gradeLabel);
      this.sizeButton.setText(String.valueOf(settings.size));
   }
}
