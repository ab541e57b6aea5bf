package unnamed;

import android.view.View;

import com.google.android.material.card.MaterialCardView;
import com.obritra.editor.ui.item.ShadowPreviewView;

/** A row of the shadow list: the shadow's preview on its card. */
public final class ShadowViewHolder extends BaseViewHolder {
    public ShadowPreviewView preview;
    public MaterialCardView card;

    public ShadowViewHolder(View itemView) {
        super(itemView);
    }
}
