/*
 * Shader options panel titled with the fill string resource that requests dialog style 5.
 */
package unnamed;

import org.picquantmedia.grafika.R;

public class FillDialogFragment extends ShaderOptionsPanel {
    public FillDialogFragment() {
        super();
    }

    @Override
    public final String getTitle() {
        return getString(R.string.fill);
    }

    @Override
    public final int getDialogStyle() {
        return 5;
    }
}
