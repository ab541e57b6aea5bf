package unnamed;

import androidx.core.graphics.Insets;

public class InsetsAdapter extends InsetsBuilderImpl {

    public InsetsAdapter() {
        super();
    }

    public InsetsAdapter(InsetsCompat base) {
        super(base);
    }

    // map the inset type to its platform value and forward to the platform builder
    @Override
    public void setInsets(int wireType, Insets value) {
        int type = InsetsTypes.toPlatformType(wireType);
        platformBuilder.setInsets(type, value.toPlatformInsets());
    }
}
