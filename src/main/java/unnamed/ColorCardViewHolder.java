/*
 * Pairs a color card view and a title text view with one item view; the constructor sets neither
 * public field, so both start null.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

import com.obritra.editor.ui.color.views.ColorCardView;

public final class ColorCardViewHolder extends BaseViewHolder {
   public ColorCardView colorCardView;
   public TextView titleView;

   public ColorCardViewHolder(View itemView) {
      super(itemView);
   }
}
