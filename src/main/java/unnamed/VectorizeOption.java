package unnamed;

/**
 * Vectorize settings: the colour mode (0 colour, 1 grayscale, 2 black and white, 3 edges), the
 * placement of the result (0 stacked, 1 cut out), the colour count or threshold and the detail
 * (0 to 1). As a preset it also has its label, its rank in the preset menu (0 is the checked one)
 * and its tag.
 */
public final class VectorizeOption {
    public final int labelRes;
    public final int rank;
    public final String tagValue;
    public int colorMode;
    public int placement;
    public float colors;
    public double details;

    public VectorizeOption(int labelRes, int rank, String tagValue) {
        this.labelRes = labelRes;
        this.rank = rank;
        this.tagValue = tagValue;
    }
}
