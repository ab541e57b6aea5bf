package unnamed;

import org.picquantmedia.grafika.R;

public class FillDialogFragment extends BaseDialogFragment3 {
    public FillDialogFragment() {
        super();
    }

    @Override
    public final String getTitle() {
        return this.N(R.string.fill);
    }

    @Override
    public final int getDialogStyle() {
        return 5;
    }
}
