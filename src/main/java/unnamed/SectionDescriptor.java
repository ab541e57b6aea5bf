package unnamed;

/**
 * The view ids of one slider panel of the colour picker. sliderIds, labelIds and controlIds are
 * parallel to channelIndices; pickerIds are the two-dimensional pickers of the panel. The alpha
 * ids describe its opacity row.
 */
public final class SectionDescriptor {
    public int containerId;
    public int alphaRowId;
    public int[] sliderIds;
    public int[] labelIds;
    public int[] controlIds;
    public int[] channelIndices;
    public int[] pickerIds = new int[0];
    public int alphaSliderId;
    public int alphaLabelId;
    public int alphaControlsId;
}
