/*
 * Holds a shape made of four corner treatments, four corner sizes and four edge treatments, and
 * builds ShapeAppearanceBuilder objects from theme resources. The static factories resolve a
 * style, plus an optional overlay, into a typed array. fromTypedArray then reads a shared corner
 * family and size, which each corner can override, and uses readCornerSize to turn dimension or
 * fraction values into absolute or relative sizes. As a ShapeProvider it ignores state and returns
 * itself. toBuilder carries all twelve fields over so that withCornerSize can change the sizes on
 * a new model.
 */
package unnamed;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.ContextThemeWrapper;

public final class ShapeAppearanceModel implements ShapeProvider {
    /**
     * The per-corner treatments default to RoundCornerTreatment, and isRoundRect requires that
     * kind on every corner.
     */
    public MiscUtils topLeftCorner;
    public MiscUtils topRightCorner;
    public MiscUtils bottomRightCorner;
    public MiscUtils bottomLeftCorner;
    /**
     * Sizes are resolved against a rectangle through getSize, so a relative size depends on the
     * rectangle it is measured on.
     */
    public CornerSizing topLeftCornerSize;
    public CornerSizing topRightCornerSize;
    public CornerSizing bottomRightCornerSize;
    public CornerSizing bottomLeftCornerSize;
    /**
     * isRoundRect accepts an edge only if its class is exactly CornerTreatment.
     */
    public CornerTreatment topLeftEdge;
    public CornerTreatment topRightEdge;
    public CornerTreatment bottomRightEdge;
    public CornerTreatment bottomLeftEdge;

    /**
     * Defaults are round corners, zero-sized CornerSize values and plain CornerTreatment edges.
     */
    public ShapeAppearanceModel() {
        this.topLeftCorner = new RoundCornerTreatment();
        this.topRightCorner = new RoundCornerTreatment();
        this.bottomRightCorner = new RoundCornerTreatment();
        this.bottomLeftCorner = new RoundCornerTreatment();
        this.topLeftCornerSize = new CornerSize(0f);
        this.topRightCornerSize = new CornerSize(0f);
        this.bottomRightCornerSize = new CornerSize(0f);
        this.bottomLeftCornerSize = new CornerSize(0f);
        this.topLeftEdge = new CornerTreatment(0);
        this.topRightEdge = new CornerTreatment(0);
        this.bottomRightEdge = new CornerTreatment(0);
        this.bottomLeftEdge = new CornerTreatment(0);
    }

    public static ShapeAppearanceBuilder fromStyleResource(Context context, int styleRes, int overlayRes) {
        // A zero size is used when the style gives neither a shared nor a per-corner size.
        CornerSize defaultCornerSize = new CornerSize(0f);
        Context themedContext = new ContextThemeWrapper(context, styleRes);
        // Overlay 0 means none. applyStyle with force true lets the overlay's values replace those
        // of the base style.
        if(overlayRes != 0) {
            themedContext.getTheme().applyStyle(overlayRes, true);
        }

        return ShapeAppearanceModel.fromTypedArray(themedContext.obtainStyledAttributes(Styleables.SHAPE_APPEARANCE), defaultCornerSize);
    }

    public static ShapeAppearanceBuilder fromAttributes(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        CornerSize defaultCornerSize = new CornerSize(0f);
        // Index 0 holds the style resource and index 1 the overlay, each 0 when unset. Only these
        // ids are needed, so the array is recycled right away.
        TypedArray refs = context.obtainStyledAttributes(attrs, Styleables.SHAPE_APPEARANCE_REFS, defStyleAttr, defStyleRes);
        int styleRes = refs.getResourceId(0, 0);
        int overlayRes = refs.getResourceId(1, 0);
        refs.recycle();
        Context themedContext = new ContextThemeWrapper(context, styleRes);
        if(overlayRes != 0) {
            themedContext.getTheme().applyStyle(overlayRes, true);
        }

        return ShapeAppearanceModel.fromTypedArray(themedContext.obtainStyledAttributes(Styleables.SHAPE_APPEARANCE), defaultCornerSize);
    }

    public static ShapeAppearanceBuilder fromTypedArray(TypedArray a, CornerSize defaultCornerSize) {
        ShapeAppearanceBuilder builder;
        try {
            // Each corner falls back to the shared family at index 0. For example, shared family 1
            // with only index 3 set to 0 gives top-left 0 and the other three corners 1. Sizes
            // chain the same way: index 5 falls back to the default, and indices 6 to 9 fall back
            // to index 5.
            int cornerFamily = a.getInt(0, 0);
            int topLeftFamily = a.getInt(3, cornerFamily);
            int topRightFamily = a.getInt(4, cornerFamily);
            int bottomRightFamily = a.getInt(2, cornerFamily);
            int bottomLeftFamily = a.getInt(1, cornerFamily);
            CornerSizing cornerSize = ShapeAppearanceModel.readCornerSize(a, 5, defaultCornerSize);
            CornerSizing topLeftSize = ShapeAppearanceModel.readCornerSize(a, 8, cornerSize);
            CornerSizing topRightSize = ShapeAppearanceModel.readCornerSize(a, 9, cornerSize);
            CornerSizing bottomRightSize = ShapeAppearanceModel.readCornerSize(a, 7, cornerSize);
            CornerSizing bottomLeftSize = ShapeAppearanceModel.readCornerSize(a, 6, cornerSize);
            // Only corners and sizes are set here, so the edge fields keep whatever the
            // no-argument builder constructor assigns.
            builder = new ShapeAppearanceBuilder();
            builder.topLeftCorner = EditorTemplateReader.cornerTreatmentFor(topLeftFamily);
            builder.topLeftCornerSize = topLeftSize;
            builder.topRightCorner = EditorTemplateReader.cornerTreatmentFor(topRightFamily);
            builder.topRightCornerSize = topRightSize;
            builder.bottomRightCorner = EditorTemplateReader.cornerTreatmentFor(bottomRightFamily);
            builder.bottomRightCornerSize = bottomRightSize;
            builder.bottomLeftCorner = EditorTemplateReader.cornerTreatmentFor(bottomLeftFamily);
            builder.bottomLeftCornerSize = bottomLeftSize;
        }
        finally {
            // The finally block recycles the array even if a read throws, so callers must not use
            // it afterwards.
            a.recycle();
        }

        return builder;
    }

    public static CornerSizing readCornerSize(TypedArray a, int index, CornerSizing defaultCornerSize) {
        TypedValue value = a.peekValue(index);
        if(value != null) {
            // Type 5 is TypedValue.TYPE_DIMENSION, converted to whole pixels. For example, 8dp at
            // density 2 becomes 16, giving CornerSize(16f).
            if(value.type == 5) {
                int size = TypedValue.complexToDimensionPixelSize(value.data, a.getResources().getDisplayMetrics());
                return new CornerSize(((float)size));
            }

            if(value.type == 6) {
                // Type 6 is TypedValue.TYPE_FRACTION. With base 1, a value of 50% becomes
                // RelativeCornerSize(0.5f).
                return new RelativeCornerSize(value.getFraction(1f, 1f));
            }

            // Any other value type, such as a plain float, falls back to the given default.
            return defaultCornerSize;
        }

        return defaultCornerSize;
    }

    @Override
    public final ShapeAppearanceModel withCornerSize(float f) {
        // Sizes change only on the builder, and this model's fields are not reassigned. The
        // treatment objects are shared with the new model.
        ShapeAppearanceBuilder builder = this.toBuilder();
        builder.setAllCornerSizes(f);
        return builder.build();
    }

    @Override
    public final ShapeAppearanceModel forState(int[] stateSet) {
        // The state set is ignored because a single model serves every state.
        return this;
    }

    @Override
    public final ShapeAppearanceModel[] getShapes() {
        return new ShapeAppearanceModel[]{this};
    }

    @Override
    public final ShapeAppearanceModel getDefaultShape() {
        return this;
    }

    @Override
    public final boolean isStateful() {
        return false;
    }

    public final boolean isRoundRect(RectF rect) {
        boolean defaultEdges = this.bottomLeftEdge.getClass().equals(CornerTreatment.class) && this.topRightEdge.getClass().equals(CornerTreatment.class) && this.topLeftEdge.getClass().equals(CornerTreatment.class) && this.bottomRightEdge.getClass().equals(CornerTreatment.class);
        // All four sizes are resolved against the same rectangle, so an absolute size and a
        // relative size can still compare equal.
        float cornerSize = this.topLeftCornerSize.getSize(rect);
        boolean equalSizes = this.topRightCornerSize.getSize(rect) == cornerSize && this.bottomLeftCornerSize.getSize(rect) == cornerSize && this.bottomRightCornerSize.getSize(rect) == cornerSize;
        // instanceof accepts subclasses of RoundCornerTreatment, unlike the exact class check
        // applied to edges.
        boolean roundCorners = !(this.topRightCorner instanceof RoundCornerTreatment)||!(this.topLeftCorner instanceof RoundCornerTreatment) || !(this.bottomRightCorner instanceof RoundCornerTreatment) || !(this.bottomLeftCorner instanceof RoundCornerTreatment) ? false : true;
        if(defaultEdges && equalSizes && roundCorners) {
            return true;
        }
        return false;
    }

    public final ShapeAppearanceBuilder toBuilder() {
        // The model's references are assigned to the builder directly, so the builder and this
        // model share the same treatment and size objects.
        ShapeAppearanceBuilder builder = new ShapeAppearanceBuilder(0);
        builder.topLeftCorner = this.topLeftCorner;
        builder.topRightCorner = this.topRightCorner;
        builder.bottomRightCorner = this.bottomRightCorner;
        builder.bottomLeftCorner = this.bottomLeftCorner;
        builder.topLeftCornerSize = this.topLeftCornerSize;
        builder.topRightCornerSize = this.topRightCornerSize;
        builder.bottomRightCornerSize = this.bottomRightCornerSize;
        builder.bottomLeftCornerSize = this.bottomLeftCornerSize;
        builder.topLeftEdge = this.topLeftEdge;
        builder.topRightEdge = this.topRightEdge;
        builder.bottomRightEdge = this.bottomRightEdge;
        builder.bottomLeftEdge = this.bottomLeftEdge;
        return builder;
    }

    @Override
    public final String toString() {
        // Prints only the four sizes, clockwise from top-left. Treatments and edges are left out.
        return "[" + this.topLeftCornerSize + ", " + this.topRightCornerSize + ", " + this.bottomRightCornerSize + ", " + this.bottomLeftCornerSize + "]";
    }

    // Leaves every field unset.
    public ShapeAppearanceModel(int i) {}
}
