/*
 * A RelativeLayout with only the context constructor and no added behavior.
 */
package unnamed;

import android.content.Context;
import android.widget.RelativeLayout;

public final class EmptyRelativeLayout extends RelativeLayout {
	public EmptyRelativeLayout(Context context) {
		super(context);
	}
}
