/*
 * Menu entry whose icon and label are read from resource ids through the given Context on every
 * call, and whose selectability is the enabled flag fixed at construction. The first two
 * constructor values go to WidgetCategory.
 */
package unnamed;

import android.content.Context;
import android.graphics.drawable.Drawable;

public abstract class ResourceMenuItem extends WidgetCategory
{
    public final int drawableRes;
    public final int textRes;
    public final boolean enabled;
    
    public ResourceMenuItem(final boolean enabled, final int first, final int second, final int drawableRes, final int textRes) {
        super(first, second);
        this.drawableRes = drawableRes;
        this.textRes = textRes;
        this.enabled = enabled;
    }
    
    @Override
    public final Drawable createIcon(final Context context) {
        return context.getDrawable(this.drawableRes);
    }
    
    @Override
    public final String getLabel(final Context context) {
        return context.getString(this.textRes);
    }
    
    @Override
    public final boolean isSelectable() {
        return this.enabled;
    }
}
