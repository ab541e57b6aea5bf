/*
 * Names each panel of the editor's bottom area and builds a fragment for it. createFragment
 * switches on the constant and returns a newly constructed panel on every call; several constants
 * share one fragment class, so that fragment must tell them apart itself, as ColorEditFragment
 * does by reading its presenter. The panel helper narrows fragments declared on the hosted base
 * type. Because the editor tags a panel with name(), renaming a constant changes that tag.
 */
package unnamed;

/**
 * The panels of the editor's bottom area. EditorActivity.showPanel creates the panel of a value
 * with createFragment and tags it with the value's name.
 */
public enum ColorEditAction {
    /**
     * The switch in createFragment matches constants by identity, so their order in this list does
     * not change which panel opens; every constant currently has a case.
     */
    MAIN,
    ITEM_MAIN_CONTROLS,
    EDIT_TEXT,
    EDIT_PALETTE,
    EDIT_PALETTE_LIST,
    NEW_HARMONIC_PALETTE,
    NEW_IMAGE_PALETTE,
    NEW,
    EDIT_ITEM_COLOR,
    EDIT_GRADIENT_COLOR,
    EDIT_BUCKET_FILL_COLOR,
    EDIT_EDITOR_BACKGROUND_COLOR,
    VECTORIZE,
    IMAGE_CROP,
    IMAGE_ADJUST,
    IMAGE_SCALE_MODE,
    CHANGE_SHADER_OPACITY,
    PATTERN_SIZE,
    PATTERN_ROTATE_FLIP,
    DOCUMENT_SETTINGS,
    COMPONENTS,
    BUCKET_FILL,
    DRAW_PENCIL,
    EDIT_PEN,
    EDIT_PATH,
    NODE_NUDGE,
    EDIT_POLYGON_OPTIONS,
    EDIT_STAR_OPTIONS,
    EDIT_BLOB_OPTIONS,
    SHAPE_ITEM_CORNER,
    TEXT_ITEM_CHOOSE_FONT,
    TEXT_ITEM_CHOOSE_FONT_SIZE,
    TEXT_ITEM_CURVATURE,
    TEXT_ITEM_EDIT_ALIGNMENT,
    TEXT_ITEM_EDIT_SPACING,
    TEXT_ITEM_FORMAT,
    TEXT_ITEM_LAYOUT,
    TRANSFORM,
    TRANSFORM_MOVE,
    TRANSFORM_ROTATE,
    TRANSFORM_SCALE,
    TRANSFORM_RESIZE,
    TRANSFORM_SKEW,
    // The item panels that the item controls open.
    ITEM_BLUR,
    ITEM_BLEND_MODE,
    ITEM_ARRANGE,
    ITEM_THREE_D,
    ITEM_OPACITY,
    ITEM_NUDGE,
    ADD_SHAPE,
    // The stroke panel's advanced button opens this one.
    STROKE_ADVANCED_OPTIONS,
    // The ruler text and grid colours of the global settings, edited as the editor background is.
    EDIT_RULER_TEXT_COLOR,
    EDIT_GRID_COLOR,
    // The item controls' stroke, fill and background buttons (the background's argument property.id).
    STROKE_OPTIONS,
    FILL_OPTIONS,
    SHADER_OPTIONS;

    /**
     * A new panel for this value. The colour edits all open the colour panel, which hosts the colour
     * picker and reads from its action and arguments what it edits.
     */
    public final EditorPanelFragment createFragment() {
        // Nothing is cached: two calls for the same constant give two distinct fragments.
        switch (this) {
            case MAIN:
                return new ToolboxFragment();
            case ITEM_MAIN_CONTROLS:
                return new ItemControlsFragment();
            case EDIT_TEXT:
                // Wrapped in panel because TextInputFragment is passed as an EditorHostedFragment;
                // the cast succeeds only if its class is also an EditorPanelFragment, and the same
                // holds for the other panel calls.
                return panel(new TextInputFragment());
            case EDIT_PALETTE:
                return new PaletteEditorFragment();
            case EDIT_PALETTE_LIST:
                return new PaletteListFragment();
            case NEW_HARMONIC_PALETTE:
                return new HarmonyPaletteFragment();
            case NEW_IMAGE_PALETTE:
                return new NewImagePaletteFragment();
            // The seven colour actions all get ColorEditFragment, which reads its presenter: the
            // item and gradient edits, and NEW with a property.id, edit an item property; the
            // three settings colours edit the global settings; the rest edit the bucket fill.
            case NEW:
            case EDIT_ITEM_COLOR:
            case EDIT_GRADIENT_COLOR:
            case EDIT_BUCKET_FILL_COLOR:
            case EDIT_EDITOR_BACKGROUND_COLOR:
            case EDIT_RULER_TEXT_COLOR:
            case EDIT_GRID_COLOR:
                return new ColorEditFragment();
            case VECTORIZE:
                return panel(new VectorizeFragment());
            case IMAGE_ADJUST:
                return new AdjustFragment();
            case DOCUMENT_SETTINGS:
                return panel(new DocumentSettingsFragment());
            case COMPONENTS:
                return panel(new ComponentsPanelFragment());
            case BUCKET_FILL:
                return new BucketFillFragment();
            case DRAW_PENCIL:
                return new PencilFragment();
            case EDIT_PEN:
                return new PenFragment();
            case EDIT_PATH:
                return panel(new PathEditFragment());
            case NODE_NUDGE:
                return new NativeEditorFragment();
            case EDIT_POLYGON_OPTIONS:
                return new PolygonOptionsFragment();
            case EDIT_STAR_OPTIONS:
                return new StarOptionsFragment();
            case EDIT_BLOB_OPTIONS:
                return new BlobOptionsFragment();
            case SHAPE_ITEM_CORNER:
                return new CornerRadiusFragment();
            case TEXT_ITEM_CHOOSE_FONT:
                return new FontChooserFragment();
            case TEXT_ITEM_CHOOSE_FONT_SIZE:
            case TEXT_ITEM_CURVATURE:
                return new TextValueFragment();
            case TEXT_ITEM_EDIT_ALIGNMENT:
                return panel(new AlignmentFragment());
            case TEXT_ITEM_EDIT_SPACING:
                return new SpacingSettingsFragment();
            case TEXT_ITEM_FORMAT:
                return new TextFormatFragment();
            case TEXT_ITEM_LAYOUT:
                return new TextItemFragment();
            case TRANSFORM_MOVE:
                return new TransformMoveFragment();
            case TRANSFORM_ROTATE:
                return new RotateTransformFragment();
            // TRANSFORM opens the pager; move and rotate have their own fragments, while scale,
            // resize and skew share TransformScaleFragment, which gets no argument from here
            // saying which of the three was asked for.
            case TRANSFORM:
                return new PagerFragment();
            case TRANSFORM_SCALE:
            case TRANSFORM_RESIZE:
            case TRANSFORM_SKEW:
                return new TransformScaleFragment();
            case ITEM_BLUR:
                return new BlurControlFragment();
            case ITEM_BLEND_MODE:
                return new BlendModeFragment();
            case ITEM_ARRANGE:
                return new ArrangeFragment();
            case ITEM_THREE_D:
                return new LightingHost();
            case ITEM_OPACITY:
                return new OpacityFragment();
            case ITEM_NUDGE:
                return new ItemNudgeFragment();
            case ADD_SHAPE:
                return new AddShapeFragment();
            case STROKE_ADVANCED_OPTIONS:
                return new StrokeAdvancedOptionsFragment();
            case STROKE_OPTIONS:
                return new StrokeOptionsFragment();
            case FILL_OPTIONS:
                return new FillDialogFragment();
            case SHADER_OPTIONS:
                return new ShaderOptionsPanel();
            case CHANGE_SHADER_OPACITY:
                return new ShaderOpacityFragment();
            case IMAGE_SCALE_MODE:
                return new ImageScaleModeFragment();
            case PATTERN_SIZE:
                return new PatternSizeFragment();
            case PATTERN_ROTATE_FLIP:
                return new PatternRotateFlipFragment();
            case IMAGE_CROP:
                return new CropFragment();
        }
        // Reached only by a constant without a case, and none lacks one now; the compiler does not
        // treat a switch statement over an enum as exhaustive, so this line also gives the method
        // its final path. A new constant must get a case, or opening it throws.
        throw new IllegalStateException("No panel for " + name());
    }

    /**
     * These panels are declared on the editor fragment base; as panels they are editor panels.
     */
    private static EditorPanelFragment panel(EditorHostedFragment fragment) {
        // The cast is checked at runtime: a fragment passed here whose class does not extend
        // EditorPanelFragment makes createFragment throw ClassCastException for that constant.
        return (EditorPanelFragment) fragment;
    }
}
