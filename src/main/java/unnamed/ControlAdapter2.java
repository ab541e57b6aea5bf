/*
 * Feeds a list in one of two fixed modes, chosen by which constructor runs. The fragment
 * constructor sets viewType 0 and shows control buttons. The Context constructor sets viewType 1
 * and shows shadow cards with select, delete and duplicate actions. normalValue and selectedValue
 * change meaning by mode. For buttons they hold the button layout (1 in landscape, otherwise 0)
 * and a start margin in pixels. For shadows they hold the background colors of unselected and
 * selected cards, read from theme attributes. onCreateViewHolder inflates rows and attaches
 * listeners, onBindViewHolder fills them, and onViewRecycled clears the shadow preview.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.obritra.editor.ui.item.ShadowPreviewView;
import com.obritra.platform.AndroidUtils;
import com.obritra.ui.views.DynamicLayoutButton;

import java.util.UUID;

import org.picquantmedia.grafika.R;

public final class ControlAdapter2 extends BaseListAdapter {

    public final LayoutInflater inflater;
    /**
     * Only the fragment constructor sets this, so in shadow mode it stays null unless assigned
     * from outside.
     */
    public Object controlClickListener;
    /**
     * Button layout value in button mode, or the unselected card color in shadow mode.
     */
    public int normalValue;
    /**
     * Button start margin in pixels in button mode, or the selected card color in shadow mode.
     */
    public int selectedValue;
    // Holds the context for the button controls and the selected shadow id for the shadow list.
    public Object selectedId;

    /**
     * 0 means button rows and 1 means shadow rows. Because it is final, one adapter never mixes
     * the two kinds.
     */
    public final int viewType;

    public ControlAdapter2(ItemControlsFragment controlsFragment) {
        super(new EqualityChecker(15));
        viewType = 0;
        controlClickListener = controlsFragment;
        inflater = LayoutInflater.from(controlsFragment.requireContext());
        selectedId = controlsFragment.requireContext();
        setHasStableIds(false);

        Resources res = controlsFragment.getResources();
        if (res.getBoolean(R.bool.landscape_mode)) {
            normalValue = 1;
        } else {
            normalValue = 0;
        }
        // The value 8 is converted to pixels once here and then applied as every button's start
        // margin on bind.
        selectedValue = AndroidUtils.dimensionToPixels(res, 8);
    }

    public ControlAdapter2(Context context) {
        super(new EqualityChecker(20));
        viewType = 1;
        inflater = LayoutInflater.from(context);
        // While this is null, id.equals returns false for every item, so no shadow card is shown
        // as selected.
        selectedId = null;
        normalValue = AndroidUtils.resolveThemeAttribute(context.getTheme(), R.attr.colorSurfaceContainerLowest);
        selectedValue = AndroidUtils.resolveThemeAttribute(context.getTheme(), R.attr.colorSurfaceContainerHighest);
    }

    /**
     * Each row is rebound because the value feeds each button's layout or each unselected card's
     * color. Passing the current value does nothing.
     */
    public void setNormalValue(int normal) {
        if (normalValue != normal) {
            normalValue = normal;
            for (int i = 0; i < getItemCount(); i++) {
                notifyItemChanged(i);
            }
        }
    }

    @Override
    public final void onBindViewHolder(BaseViewHolder holder, int position) {
        switch (viewType) {
            case 1: {
                ShadowViewHolder shadowViewHolder = (ShadowViewHolder) holder;
                ShadowItem shadowItem = (ShadowItem) getItem(position);
                // Selection is decided by comparing each item's UUID with selectedId, so it must
                // hold a UUID in this mode.
                boolean isSelected = shadowItem.id.equals((UUID) selectedId);
                shadowViewHolder.preview.setShadow(shadowItem);
                // The card gets both the activated state and an explicit background color, so the
                // color must be switched in both branches.
                shadowViewHolder.card.setActivated(isSelected);
                if (isSelected) {
                    shadowViewHolder.card.setCardBackgroundColor(selectedValue);
                } else {
                    shadowViewHolder.card.setCardBackgroundColor(normalValue);
                }
                break;
            }
            default: {
                ButtonViewHolder buttonViewHolder = (ButtonViewHolder) holder;
                ButtonItem buttonItem = (ButtonItem) getItem(position);
                // The margin is set again on every bind, so recycled rows also pick up the current
                // selectedValue.
                ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) buttonViewHolder.itemView.getLayoutParams();
                marginLayoutParams.setMarginStart(selectedValue);
                buttonViewHolder.itemView.setLayoutParams(marginLayoutParams);
                DynamicLayoutButton dynamicLayoutButton = buttonViewHolder.button;
                dynamicLayoutButton.setIconResource(buttonItem.iconRes);
                // The tag holds the item id as a string built by concatenation.
                buttonViewHolder.itemView.setTag(buttonItem.id + "");
                dynamicLayoutButton.setLayout(this.normalValue);
                dynamicLayoutButton.setText(buttonItem.label);
                dynamicLayoutButton.setProCheckEnabled(false);
                break;
            }
        }
    }

    @Override
    public final BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = this.inflater;
        // The branch follows the field set at construction, and the viewType argument is ignored.
        switch (this.viewType) {
            case 1: {
                View view = inflater.inflate(R.layout.item_shadow, parent, false);
                ShadowViewHolder viewHolder = new ShadowViewHolder(view);
                viewHolder.preview = (ShadowPreviewView) view.findViewById(R.id.preview);
                viewHolder.card = (MaterialCardView) view.findViewById(R.id.item_shadow);

                MaterialButton deleteButton = view.findViewById(R.id.btn_delete);
                MaterialButton duplicateButton = view.findViewById(R.id.btn_duplicate);
                // All three listeners share the same adapter and holder and differ only by action
                // code: 0 for the card, 1 for delete, 2 for duplicate.
                viewHolder.card.setOnClickListener(new ShadowClickListener(this, viewHolder, 0));
                deleteButton.setOnClickListener(new ShadowClickListener(this, viewHolder, 1));
                duplicateButton.setOnClickListener(new ShadowClickListener(this, viewHolder, 2));
                return viewHolder;
            }

            default: {
                View view = inflater.inflate(R.layout.item_button_control, parent, false);
                ButtonViewHolder buttonViewHolder = new ButtonViewHolder(view);
                // The inflated root must itself be a DynamicLayoutButton, otherwise this cast
                // throws.
                DynamicLayoutButton dynamicLayoutButton = (DynamicLayoutButton) view;
                buttonViewHolder.button = dynamicLayoutButton;
                // The layout is applied here and again on every bind, so rows created before a
                // setNormalValue call still get updated.
                dynamicLayoutButton.setLayout(this.normalValue);
                buttonViewHolder.button.setOnClickListener(new ClickListener(11, this, buttonViewHolder));
                return buttonViewHolder;
            }
        }
    }

    @Override
    public void onViewRecycled(BaseViewHolder holder) {
        switch (this.viewType) {
            case 1: {
                ShadowViewHolder shadowViewHolder = (ShadowViewHolder) holder;
                // A recycled shadow row drops its previous shadow, while button rows need no
                // cleanup.
                shadowViewHolder.preview.setShadow(null);
                break;
            }
        }
    }
}
