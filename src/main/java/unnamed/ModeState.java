/*
 * Holds a mode kind with a width and height, built directly or from ExtrasBundle flags.
 */
package unnamed;

public final class ModeState {
    
    public static final ModeState DEFAULT = new ModeState(0, 0, 0, false);

    public int kind;

    public int width;

    public int height;

    public ModeState() {
        kind = 0;
        width = 0;
        height = 0;
    }

    /**
     * Takes height before width, unlike the four-argument constructor, which takes width first.
     */
    public ModeState(int kind, int h, int w) {
        this.kind = kind;
        height = h;
        width = w;
    }

    public ModeState(int kind, int w, int h, boolean dummy) {
        this.kind = kind;
        width = w;
        height = h;
    }

    /**
     * Flags are tested in order threeMode, twoMode, zeroMode; only when none is set does the
     * result carry the flags' size, with kind 1.
     */
    public static ModeState fromFlags(ExtrasBundle flags) {
        if (flags.threeMode) return new ModeState(3, 0, 0);
        if (flags.twoMode) return new ModeState(2, 0, 0);
        if (flags.zeroMode) return new ModeState(0, 0, 0);
        return new ModeState(1, flags.height, flags.width);
    }

    public boolean isKindThree() {
        return kind == 3;
    }

    public ModeState(int unused) {
    }
}
