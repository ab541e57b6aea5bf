package unnamed;

/**
 * A blend mode offered by the blend mode panel, and whether it is the selected one.
 */
public final class BlendModeItem {
    public final int mode;
    public final boolean selected;

    public BlendModeItem(int mode, boolean selected) {
        this.mode = mode;
        this.selected = selected;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof BlendModeItem)) {
            return false;
        }
        BlendModeItem other = (BlendModeItem) o;
        return mode == other.mode && selected == other.selected;
    }

    @Override
    public final int hashCode() {
        return mode * 31 + (selected ? 1 : 0);
    }
}
