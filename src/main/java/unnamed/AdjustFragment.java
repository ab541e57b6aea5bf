/*
 * Adjust panel that shows nine tone and colour channels, each with its own tab and slider row,
 * plus one master slider that follows the selected tab. Slider moves go through notifyAdjustment,
 * which sends the channel and value to the GradientModel and highlights any channel whose value is
 * off its snap point. refreshSliders reads the model back and re-ranges every slider. The model
 * and the selected channel are shared by all callbacks. The model is created and registered in
 * onViewCreated, and then unregistered, released and cleared in onDestroyView.
 */
package unnamed;

import android.os.Bundle;
import android.view.View;

import com.obritra.editor.NativeEditor;
import com.obritra.tabs.SnappingTabView;
import com.obritra.ui.views.HorizontalSnappingSlider;

import org.picquantmedia.grafika.R;

/**
 * Adjust panel: Brightness, Contrast, White Point, Highlights, Shadows, Black Point, Saturation,
 * Warmth, Tint.
 */
public class AdjustFragment extends BaseToolboxFragment {
	/**
	 * onCreate overwrites this from the "property.id" argument, passing 5 as the fallback, before
	 * onViewCreated builds the model for it.
	 */
	public int propertyId = 5;

	@Override public final boolean isSupported(ItemState item) { return item.matches(propertyId, 2); }
	@Override public final String getTitle() { return getString(R.string.adjust); }
	@Override public final int getLayoutResId() { return R.layout.fragment_adjust; }

	public SnappingTabView  tabView;
	public GradientModel adjustments;
	/**
	 * This is the tab index that the master slider writes to and is ranged for.
	 */
	public int   selectedChannel = 0;
	public View[] channelRowViews;
	public HorizontalSnappingSlider masterSlider;
	public HorizontalSnappingSlider[] channelSliders;

	/**
	 * This table and the two below are parallel and indexed by channel 0 to 8, so their order must
	 * match the channel numbers sent to the model.
	 */
	public static final int[] CHANNEL_LABELS = {
		R.string.brightness,
		R.string.contrast,
		R.string.white_point,
		R.string.highlights,
		R.string.shadows,
		R.string.black_point,
		R.string.saturation,
		R.string.warmth,
		R.string.tint
	};

	public static final int[] CHANNEL_LABEL_IDS = {
		R.id.adjust_label_brightness,
		R.id.adjust_label_contrast,
		R.id.adjust_label_white_point,
		R.id.adjust_label_highlights,
		R.id.adjust_label_shadows,
		R.id.adjust_label_black_point,
		R.id.adjust_label_saturation,
		R.id.adjust_label_warmth,
		R.id.adjust_label_tint
	};

	public static final int[] CHANNEL_SLIDER_IDS = {
		R.id.adjust_slider_brightness,
		R.id.adjust_slider_contrast,
		R.id.adjust_slider_white_point,
		R.id.adjust_slider_highlights,
		R.id.adjust_slider_shadows,
		R.id.adjust_slider_black_point,
		R.id.adjust_slider_saturation,
		R.id.adjust_slider_warmth,
		R.id.adjust_slider_tint
	};

	@Override public final void onCreate(Bundle in) {
		super.onCreate(in);
		propertyId = getIntArgument(5, "property.id");
	}

	@Override public final void onDestroyView() {
		// The controls are removed before release, and the field is nulled, so later slider
		// callbacks and refreshes stop at their null checks.
		if (adjustments != null) {
			removeControls(adjustments);
			adjustments.release();
			adjustments = null;
		}
		super.onDestroyView();
	}

	@Override public final void onViewCreated(View v, Bundle in) {
		super.onViewCreated(v, in);
		NativeEditor edit = getEditor();
		if (edit != null) {
			// The model exists only when an editor does, and the lambda registered with it calls
			// refreshSliders.
			addControls(adjustments = new GradientModel(edit, propertyId), () -> refreshSliders());
		}
		final HorizontalSnappingSlider S = (HorizontalSnappingSlider) v.findViewById(R.id.slider);
		masterSlider = S;
		if (S != null) {
			S.setMinValue(-100);
			S.setMaxValue(100);
			S.setSnappingValue(0);
			S.setValue(0);
			// The channel is read when the callback runs, so after a tab switch the master slider
			// writes to the newly selected channel.
			S.setCallback((val, touch) -> notifyAdjustment(this, selectedChannel, val));
		}
		tabView = (SnappingTabView) v.findViewById(R.id.tab);
		if (tabView != null) {
			for (int i = 0; i < CHANNEL_LABELS.length; i++)
				tabView.addTabFromResource(CHANNEL_LABELS[i], 0);
			tabView.setCallback(newSelection -> {
				selectedChannel = newSelection;
				// Refreshing after a tab change re-ranges the master slider for the new channel.
				refreshSliders();
			});
		}
		channelRowViews = new View[CHANNEL_LABELS.length];
		channelSliders = new HorizontalSnappingSlider[CHANNEL_LABELS.length];
		for (int i = 0; i < CHANNEL_LABELS.length; i++) {
			channelRowViews[i] = v.findViewById(CHANNEL_LABEL_IDS[i]);
			channelSliders[i] = (HorizontalSnappingSlider) v.findViewById(CHANNEL_SLIDER_IDS[i]);
			if (channelSliders[i] != null) {
				// Each lambda captures its own copy of i, so each slider always reports its own
				// channel.
				final int channel = i;
				channelSliders[i].setMinValue(-100);
				channelSliders[i].setMaxValue(100);
				channelSliders[i].setSnappingValue(0);
				channelSliders[i].setValue(0);
				channelSliders[i].setCallback((val, touch) -> notifyAdjustment(this, channel, val));
			}
		}
		// A model that is ready but not in state 2 sends the user back; in every other case the
		// sliders load the current values.
		if (adjustments != null && adjustments.isReady() && !isAdjustmentReady()) {
			goBack();
		} else {
			refreshSliders();
		}
	}

	/**
	 * Only state 2 lets notifyAdjustment and refreshSliders use the model.
	 */
	public final boolean isAdjustmentReady() {
		return adjustments != null &&
			adjustments.getState() == 2;
	}

	public static void notifyAdjustment(AdjustFragment fragment, int channel, int value) {
		GradientModel model = fragment.adjustments;
		// Input is dropped unless the model exists, is ready and is in state 2.
		if (model == null || !model.isReady() || !fragment.isAdjustmentReady()) return;
		// Parameter 15 takes a channel and value pair; for example, dragging warmth (channel 7) to
		// 30 sends {7.0, 30.0}.
		fragment.adjustments.setParameter(15, new double[] { (double)channel, (double)value });
		// For example, 30 against a snap point of 0 marks the channel active, and returning to 0
		// clears it.
		fragment.setChannelActivated(channel, value != GradientModel.snappingValueFor(channel));
	}

	public final void setChannelActivated(int channel, boolean active) {
		if (tabView != null && channel < tabView.getChildCount()) {
			// The flag is stored in the tab view's viewCache as well as on the child view.
			tabView.viewCache.put(channel, active);
			tabView.getChildAt(channel).setActivated(active);
		}
		if (channelRowViews != null && channel < channelRowViews.length) {
			View row = channelRowViews[channel];
			if (row != null)
				row.setActivated(active);
		}
	}

	public final void refreshSliders() {
		if (getView() == null) return;
		if (adjustments == null || !adjustments.isReady() || !isAdjustmentReady()) return;
		if (adjustments != null && adjustments.isReady() && isAdjustmentReady()) {
			if (masterSlider != null)
				configureSlider(masterSlider, selectedChannel);
		}
		// The loop covers the nine entries of the channel tables.
		for (int i = 0; i < 9; i++) {
			int value = adjustments.getValue(i);
			boolean activated = value != GradientModel.snappingValueFor(i);
			setChannelActivated(i, activated);
			if (channelSliders != null && i < channelSliders.length && channelSliders[i] != null)
				configureSlider(channelSliders[i], i);
		}
	}

	public final void configureSlider(HorizontalSnappingSlider slider, int channel) {
		// channels outside the range table fall back to -100..100
		slider.setMinValue(channel >= 0 && channel < 9 ? GradientModel.channelMinValues[channel] : -100);
		slider.setMaxValue(channel >= 0 && channel < 9 ? GradientModel.channelMaxValues[channel] : 100);
		slider.setSnappingValue(GradientModel.snappingValueFor(channel));
		slider.setValue(adjustments.getValue(channel));
	}
}
