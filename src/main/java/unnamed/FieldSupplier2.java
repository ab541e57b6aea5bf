package unnamed;

import java.util.function.Supplier;

public final class FieldSupplier2 implements Supplier {
    public final int index;
    public final EditorHostedFragment owner;

    public FieldSupplier2(EditorHostedFragment fragment, int i) {
        super();
        this.index = i;
        this.owner = fragment;
    }

    @Override
    public final Object get() {
        // Indices 0 to 2 read LightingHost's editorControls. Any other index casts the owner to
        // PagerFragment, so a mismatched owner throws ClassCastException.
        int i = this.index;
        EditorHostedFragment owner = this.owner;
        switch(i) {
            case 0:
                return ((LightingHost)owner).editorControls;
            case 1:
                return ((LightingHost)owner).editorControls;
            case 2:
                return ((LightingHost)owner).editorControls;
            default:
                return ((PagerFragment)owner).pages;
        }
    }
}
