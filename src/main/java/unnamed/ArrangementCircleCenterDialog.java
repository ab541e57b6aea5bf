/*
 * Fragment for choosing between an automatic and a fixed circle center and for adjusting
 * horizontal and vertical offsets. onCreate seeds the current center, the initial center and both
 * offsets from the default alignment settings. onViewCreated binds cancel and done buttons, two
 * value controls and two selection cards to listener objects that tell the actions apart by an
 * integer tag of 0 or 1. updateSelection then syncs the card highlight and the controls with the
 * fixed-center flag.
 */
package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.material.card.MaterialCardView;
import com.obritra.ui.views.ValueControlsLayout;

import org.picquantmedia.grafika.R;

public class ArrangementCircleCenterDialog extends PanelSheetFragment {
	public double centerX;
	public double centerY;
	public double initialCenterX;
	public double initialCenterY;
	public MaterialCardView autoCard;
	public MaterialCardView fixedCard;
	public boolean fixedCenter;
	public double horizontalOffset;
	public ValueControlsLayout horizontalControls;
	public double verticalOffset;
	public ValueControlsLayout verticalControls;

	/**
	 * Both cards read the same flag, so exactly one is activated at a time. All four view fields
	 * must already be bound, so this can only run after onViewCreated has assigned them.
	 */
	public final void updateSelection() {
		autoCard.setActivated(!fixedCenter);
		fixedCard.setActivated(fixedCenter);
		horizontalControls.refreshDisplay();
		verticalControls.refreshDisplay();
	}

	@Override
	public final void onCreate(final Bundle bundle) {
		super.onCreate(bundle);
		getEditorControls().getClass();
		final AlignmentState default_SETTINGS = EditorSettingsReader.DEFAULT_SETTINGS;
		// The flag is the inverse of automaticCenter, so a default with automatic centering starts
		// with the auto card active.
		this.fixedCenter = !default_SETTINGS.automaticCenter;
		this.horizontalOffset = default_SETTINGS.centerX;
		this.verticalOffset = default_SETTINGS.centerY;
		// The initial and the editable center start from the same default values and are kept as
		// separate fields.
		this.initialCenterX = default_SETTINGS.centerX;
		this.centerX = default_SETTINGS.centerX;
		this.initialCenterY = default_SETTINGS.centerY;
		this.centerY = default_SETTINGS.centerY;
	}

	@Override
	public final View onCreateView(final LayoutInflater layoutInflater, final ViewGroup viewGroup, final Bundle savedInstanceState) {
		return layoutInflater.inflate(R.layout.dialog_arrangement_circle_center_chooser, viewGroup, false);
	}

	@Override
	public final void onViewCreated(final View view, final Bundle bundle) {
		// The cancel and done listeners are the same class and differ only in their tag, 0 for
		// cancel and 1 for done.
		view.findViewById(R.id.btn_cancel).setOnClickListener(new EditorToggleListener(this, 0));
		view.findViewById(R.id.btn_done).setOnClickListener(new EditorToggleListener(this, 1));
		(this.horizontalControls = (ValueControlsLayout) view.findViewById(R.id.controls_horizontal_offset)).setHostFragment(this);
		this.horizontalControls.setCallback(new ValueChangedCallback(this, 0));
		(this.verticalControls = (ValueControlsLayout) view.findViewById(R.id.controls_vertical_offset)).setHostFragment(this);
		this.verticalControls.setCallback(new ValueChangedCallback(this, 1));
		(this.autoCard = (MaterialCardView) view.findViewById(R.id.btn_auto)).setOnClickListener(new CardClickListener(this, 0));
		(this.fixedCard = (MaterialCardView) view.findViewById(R.id.btn_fixed)).setOnClickListener(new CardClickListener(this, 1));
		// Applies the starting selection once every card and control is bound.
		this.updateSelection();
	}
}
