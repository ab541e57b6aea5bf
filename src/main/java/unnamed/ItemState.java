package unnamed;

import android.util.SparseIntArray;

/**
 * A summary of the editor's current selection, by which each panel decides whether it applies:
 * how many items are selected and of which type, kind and mode, how many of them are polygons,
 * stars or blobs or match the panel's property, the properties the items report, and flags for
 * text, stroke, fill, editing, contours and a deactivated editor. DEFAULT is the summary of an
 * empty selection.
 */
public final class ItemState {
    public static final ItemState DEFAULT = new ItemState();

    public int type;
    public int kind;
    public int mode;
    public int state;
    public int count;
    public int selectedCount;
    public int matchingCount;
    public int polygonCount;
    public int starCount;
    public int blobCount;
    public boolean hasMultipleItems;
    public boolean hasStroke;
    public boolean text;
    public boolean editable;
    public boolean fillable;
    public boolean contourActive;
    public boolean applicable;
    public boolean visible;
    public boolean deactivated;
    /** The value each reported property has, by property id. */
    public final SparseIntArray properties = new SparseIntArray();

    public final boolean isEmpty() {
        return this.count == 0;
    }

    public final boolean hasItems() {
        return this.count > 0;
    }

    public final boolean isText() {
        return this.text;
    }

    public final boolean isEditable() {
        return this.editable;
    }

    public final boolean isFillable() {
        return this.fillable;
    }

    public final boolean isContourActive() {
        return this.contourActive;
    }

    public final boolean isApplicable() {
        return this.applicable;
    }

    public final boolean shouldShow() {
        return this.visible;
    }

    public final boolean isDeactivated() {
        return this.deactivated;
    }

    /** Whether the items report the property with that value. */
    public final boolean hasProperty(int propertyId, int value) {
        return this.properties.indexOfKey(propertyId) >= 0 && this.properties.get(propertyId) == value;
    }

    public final boolean matches(int propertyId, int value) {
        return hasProperty(propertyId, value);
    }
}
