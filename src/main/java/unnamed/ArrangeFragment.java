/*
 * Shows the editor's arrange panel and keeps its rows in step with the shared arrangement
 * settings. onViewCreated binds each row, gives every option and button a click listener tagged
 * with an index, and picks a loader for the path item preview. When an editor exists, it also
 * attaches and registers the editor controls, then calls updateViews. updateViews reads
 * EditorSettingsReader.DEFAULT_SETTINGS and, by arrangement method, decides which rows are visible
 * and what each label and icon shows. The static helpers map an alignment index or a 3×3 anchor
 * cell to string and drawable ids. onDestroyView undoes the setup: it clears the preview, releases
 * the loader only if this fragment made it, and detaches the controls.
 */
package unnamed;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.obritra.editor.EditorActivity;
import com.obritra.editor.NativeEditor;

import org.picquantmedia.grafika.R;

public class ArrangeFragment extends BaseToolboxFragment {
    /**
     * These views are bound in onViewCreated before its final updateViews call, and updateViews
     * uses them without null checks, except nativePreviewItem.
     */
    public View methodButton;
    public TextView methodNameLabel;
    public ImageView methodIcon;
    public View alignmentContainer;
    public TextView alignmentNameLabel;
    public ImageView alignmentIcon;
    public View gridSizeContainer;
    public TextView gridSizeLabel;
    public View spacingContainer;
    public TextView spacingValueLabel;
    public View circleRadiusContainer;
    public TextView circleRadiusLabel;
    public View circleCenterContainer;
    public TextView circleCenterLabel;
    public View circleAnglesContainer;
    public TextView circleAngleLabel;
    public TextView alignWithTangentLabel;
    public View pathOffsetsContainer;
    public TextView pathOffsetLabel;
    public View itemContainer;
    /**
     * onDestroyView sets this view back to null, so both updateViews and the teardown test it
     * before touching the preview.
     */
    public ImageView nativePreviewItem;
    /**
     * Draws the path item thumbnail. It is borrowed from the host EditorActivity when there is one
     * and created here otherwise.
     */
    public ImageLoader previewRenderer;
    /**
     * True only when this fragment created previewRenderer, so onDestroyView releases it; a
     * borrowed loader is only cleared.
     */
    public boolean ownsPreviewRenderer;
    /**
     * The arrangement controls: their state fills EditorSettingsReader.DEFAULT_SETTINGS, and the
     * choosers opened over this panel send their choices through them.
     */
    public final EditorSettingsReader editorControls = new EditorSettingsReader();

    /**
     * y picks the row (0 top, 1 middle, 2 bottom) and x the column (0 left, 1 center, 2 right), so
     * (2, 0) gives the top-right icon. Any x or y outside 0–2 ends at return 0.
     */
    public static int getAnchorIcon(int x, int y) {
        switch (y) {
            case 0:
                switch (x) {
                    case 0: return R.drawable.ic_anchor_top_left;
                    case 1: return R.drawable.ic_anchor_top;
                    case 2: return R.drawable.ic_anchor_top_right;
                }
            case 1:
                switch (x) {
                    case 0: return R.drawable.ic_anchor_left;
                    case 1: return R.drawable.ic_anchor_center;
                    case 2: return R.drawable.ic_anchor_right;
                }
            case 2:
                switch (x) {
                    case 0: return R.drawable.ic_anchor_bottom_left;
                    case 1: return R.drawable.ic_anchor_bottom;
                    case 2: return R.drawable.ic_anchor_bottom_right;
                }
        }
        return 0;
    }

    /**
     * Index 0–2 picks start, center or end. horizontal true gives the left/center/right icons and
     * false the top/center/bottom ones. Index 3 and anything else return 0, which is why
     * updateViews hides the icon for 3.
     */
    public static int getAlignIcon(int index, boolean horizontal) {
        switch (index) {
            case 0:
                return horizontal ? R.drawable.ic_align_horizontal_left : R.drawable.ic_align_vertical_top;
            case 1:
                return horizontal ? R.drawable.ic_align_horizontal_center : R.drawable.ic_align_vertical_center;
            case 2:
                return horizontal ? R.drawable.ic_align_horizontal_right : R.drawable.ic_align_vertical_bottom;
        }
        return 0;
    }

    /**
     * Uses the same 3×3 grid as getAnchorIcon but returns the cell's name; for example (0, 2)
     * gives bottom left. A coordinate outside 0–2 gives the unknown string.
     */
    public static int getAnchorName(int x, int y) {
        switch (y) {
            case 0:
                switch (x) {
                    case 0: return R.string.top_left;
                    case 1: return R.string.top;
                    case 2: return R.string.top_right;
                }
            case 1:
                switch (x) {
                    case 0: return R.string.left;
                    case 1: return R.string.center;
                    case 2: return R.string.right;
                }
            case 2:
                switch (x) {
                    case 0: return R.string.bottom_left;
                    case 1: return R.string.bottom;
                    case 2: return R.string.bottom_right;
                }
        }
        return R.string.unknown;
    }

    /**
     * Unlike getAlignIcon, index 3 has its own name, none, on either axis, and the vertical center
     * is named middle. Any other index gives unknown.
     */
    public static int getAlignName(int index, boolean horizontal) {
        switch (index) {
            case 0:
                return horizontal? R.string.left : R.string.top;
            case 1:
                return horizontal ? R.string.center : R.string.middle;
            case 2:
                return horizontal ? R.string.right : R.string.bottom;
            case 3:
                return R.string.none;
        }
        return R.string.unknown;
    }

    @Override public final int getLayoutResId() {
        return R.layout.fragment_arrange;
    }

    @Override public final String getTitle() {
        return getString(R.string.arrange);
    }

    /**
     * Refreshes every label from the shared EditorSettingsReader.DEFAULT_SETTINGS, which the
     * spacing chooser also writes to. Does nothing while there is no view.
     */
    public final void updateViews() {
        if (getView() == null) return;

        AlignmentState settings = EditorSettingsReader.DEFAULT_SETTINGS;
        // method: 0 = horizontal, 1 = vertical, 2 = grid, 3 = circular, 4 = along path
        int     method     = settings.method;
        boolean advanced   = settings.advanced;
        int     x          = settings.x;
        int     y          = settings.y;
        // spacing: 0 = packed, 1 = spread, 2 = specific value
        int     spacing    = settings.spacing;
        // gridSizeXY chooses which pair of grid numbers the grid label shows. autoRadius and
        // autoRange replace the circle values with the auto text.
        boolean gridSizeXY = settings.gridSizeXY;
        boolean autoRadius = settings.autoRadius;
        boolean autoRange  = settings.autoRange;

        // Only the path method (4) shows the item picker and offsets. For every other method the
        // preview image is emptied, through the loader when there is one and otherwise by removing
        // its drawable.
        boolean isPath = method == 4;
        itemContainer.setVisibility(isPath ? View.VISIBLE : View.GONE);
        pathOffsetsContainer.setVisibility(isPath ? View.VISIBLE : View.GONE);
        if (!isPath && nativePreviewItem != null) {
            if (previewRenderer != null) {
                previewRenderer.clear(nativePreviewItem);
            } else {
                nativePreviewItem.setImageDrawable(null);
            }
        }

        // Each option row is shown only for the methods that use it. The alignment row's
        // visibility is never changed here, so it stays visible for every method.
        gridSizeContainer.setVisibility(method == 2 ? View.VISIBLE : View.GONE);
        circleRadiusContainer.setVisibility(method == 3 ? View.VISIBLE : View.GONE);
        circleAnglesContainer.setVisibility(method == 3 ? View.VISIBLE : View.GONE);
        circleCenterContainer.setVisibility(method == 3 ? View.VISIBLE : View.GONE);
        spacingContainer.setVisibility(method == 0 || method == 1 || method == 2 ? View.VISIBLE : View.GONE);

        // This label is written on every call whatever the method, so it is current whenever its
        // row is shown.
        alignWithTangentLabel.setText(advanced ? R.string.on : R.string.off);

        // A method outside 0–4 matches no case and leaves the method, alignment and value labels
        // as they were.
        switch (method) {
            case 0:
            case 1: {
                switch (method) {
                    case 0: {
                        methodNameLabel.setText(R.string.horizontal);
                        methodIcon.setImageResource(R.drawable.ic_arrange_linear_horizontal);
                        break;
                    }
                    case 1: {
                        methodNameLabel.setText(R.string.vertical);
                        methodIcon.setImageResource(R.drawable.ic_arrange_linear_vertical);
                        break;
                    }
                }
                // The vertical method passes true, so a vertical stack is aligned left, center or
                // right and a horizontal row top, middle or bottom. Linear methods use only x as
                // the alignment index.
                alignmentNameLabel.setText(getAlignName(x, method == 1));
                // index 3 means no alignment, so no icon is shown
                if (x != 3) {
                    alignmentIcon.setVisibility(View.VISIBLE);
                    alignmentIcon.setImageResource(getAlignIcon(x, method == 1));
                } else {
                    alignmentIcon.setVisibility(View.GONE);
                }
                // Linear spacing shows one number, horizontalSpacing, even for the vertical
                // method. A spacing outside 0–2 leaves the label unchanged.
                switch (spacing) {
                    case 0: {
                        spacingValueLabel.setText(R.string.packed);
                        break;
                    }
                    case 1: {
                        spacingValueLabel.setText(R.string.spread);
                        break;
                    }
                    case 2: {
                        spacingValueLabel.setText(NumberFormatter.format(settings.horizontalSpacing));
                        break;
                    }
                }
                break;
            }
            case 2: {
                methodNameLabel.setText(R.string.grid);
                methodIcon.setImageResource(R.drawable.ic_arrange_grid);
                // Grid, circular and path use the full (x, y) anchor rather than one index, so the
                // icon is always shown; an anchor outside 0–2 gets icon id 0.
                alignmentNameLabel.setText(getAnchorName(x, y));
                alignmentIcon.setVisibility(View.VISIBLE);
                alignmentIcon.setImageResource(getAnchorIcon(x, y));

                switch (spacing) {
                    case 0: {
                        spacingValueLabel.setText(R.string.packed);
                        break;
                    }
                    case 1: {
                        spacingValueLabel.setText(R.string.spread);
                        break;
                    }
                    // Grid spacing shows both axes. For example, horizontal 10 and vertical 5 fill
                    // the x, y format with those two formatted numbers.
                    case 2: {
                        spacingValueLabel.setText(
                            getString(R.string.f_value_x_y, new Object[] {
                                    NumberFormatter.format(settings.horizontalSpacing),
                                    NumberFormatter.format(settings.verticalSpacing),
                                })
                        );
                        break;
                    }
                }

                // Both branches fill the same grid size format. It takes gridSizeX and gridSizeY
                // when gridSizeXY is set, and gridSizeCount and gridSizeIndex otherwise.
                if (gridSizeXY) {
                    gridSizeLabel.setText(
                        getString(R.string.f_grid_size, new Object[] {
                                settings.gridSizeX,
                                settings.gridSizeY,
                            })
                    );
                } else {
                    gridSizeLabel.setText(
                        getString(R.string.f_grid_size, new Object[] {
                                settings.gridSizeCount,
                                settings.gridSizeIndex,
                            })
                    );
                }
                break;
            }
            case 3: {
                methodNameLabel.setText(R.string.circular);
                methodIcon.setImageResource(R.drawable.ic_arrange_circular);
                alignmentNameLabel.setText(getAnchorName(x, y));
                alignmentIcon.setVisibility(View.VISIBLE);
                alignmentIcon.setImageResource(getAnchorIcon(x, y));

                // With auto on, the stored radius or angles stay in the settings but are not
                // shown.
                if (autoRadius) {
                    circleRadiusLabel.setText(R.string.auto);
                } else {
                    circleRadiusLabel.setText(NumberFormatter.format(settings.radius));
                }

                if (autoRange) {
                    circleAngleLabel.setText(R.string.auto);
                } else {
                    circleAngleLabel.setText(
                        getString(R.string.f_degree_x_to_y, new Object[] {
                                NumberFormatter.format(settings.startAngle),
                                NumberFormatter.format(settings.endAngle),
                            })
                    );
                }

                // The circle center has no auto mode and is always shown as a formatted x, y pair.
                circleCenterLabel.setText(
                    getString(R.string.f_value_x_y, new Object[] {
                            NumberFormatter.format(settings.centerX),
                            NumberFormatter.format(settings.centerY),
                        })
                );
                break;
            }
            case 4: {
                methodNameLabel.setText(R.string.path);
                methodIcon.setImageResource(R.drawable.ic_arrange_path);
                alignmentNameLabel.setText(getAnchorName(x, y));
                alignmentIcon.setVisibility(View.VISIBLE);
                alignmentIcon.setImageResource(getAnchorIcon(x, y));

                // The thumbnail is requested only when the image view, a loader and a chosen item
                // all exist. It is asked for at thumbnailSize on both sides, for the stored frame.
                if (nativePreviewItem != null && previewRenderer != null && settings.item != null) {
                    previewRenderer.load(
                        1,
                            settings.item,
                        settings.frame,
                            nativePreviewItem,
                        true,
                        new IntPair(previewRenderer.thumbnailSize, previewRenderer.thumbnailSize),
                        null
                    );
                } else if (nativePreviewItem != null) {
                    // Without a loader or an item, the preview is emptied the same way as for the
                    // non-path methods.
                    if (previewRenderer != null) {
                        previewRenderer.clear(nativePreviewItem);
                    } else {
                        nativePreviewItem.setImageDrawable(null);
                    }
                }

                // Path offsets are shown as a percent range from pathOffsetX to pathOffsetY.
                pathOffsetLabel.setText(
                    getString(R.string.f_percent_x_to_y, new Object[] {
                            NumberFormatter.format(settings.pathOffsetX),
                            NumberFormatter.format(settings.pathOffsetY),
                        })
                );
                break;
            }
        }
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        pathOffsetsContainer = view.findViewById(R.id.container_path_offsets);
        pathOffsetLabel = (TextView) view.findViewById(R.id.label_path_offset);
        // Each option button gets its own index 0–8, and the method and apply buttons get 0 and 1.
        // Every listener receives the same fragment, so the index is what tells the rows apart.
        view.findViewById(R.id.btn_path_offsets).setOnClickListener(new ArrangeOptionClickListener(this, 0));

        itemContainer = view.findViewById(R.id.container_item);
        nativePreviewItem = (ImageView) view.findViewById(R.id.native_preview_item);
        view.findViewById(R.id.btn_item).setOnClickListener(new ArrangeOptionClickListener(this, 1));

        circleRadiusContainer = view.findViewById(R.id.container_circle_radius);
        circleRadiusLabel = (TextView) view.findViewById(R.id.label_circle_radius);
        view.findViewById(R.id.btn_circle_radius).setOnClickListener(new ArrangeOptionClickListener(this, 2));

        circleCenterContainer = view.findViewById(R.id.container_circle_center);
        circleCenterLabel = (TextView) view.findViewById(R.id.label_circle_center);
        view.findViewById(R.id.btn_circle_center).setOnClickListener(new ArrangeOptionClickListener(this, 3));

        circleAnglesContainer = view.findViewById(R.id.container_circle_angles);
        circleAngleLabel = (TextView) view.findViewById(R.id.label_circle_angle);
        view.findViewById(R.id.btn_circle_angles).setOnClickListener(new ArrangeOptionClickListener(this, 4));

        alignWithTangentLabel = (TextView) view.findViewById(R.id.label_align_with_tangent);
        view.findViewById(R.id.btn_align_with_tangent).setOnClickListener(new ArrangeOptionClickListener(this, 5));

        gridSizeContainer = view.findViewById(R.id.container_grid_size);
        gridSizeLabel = (TextView) view.findViewById(R.id.label_grid_size);
        view.findViewById(R.id.btn_grid_size).setOnClickListener(new ArrangeOptionClickListener(this, 6));

        alignmentContainer = view.findViewById(R.id.container_alignment);
        alignmentNameLabel = (TextView) view.findViewById(R.id.label_alignment_name);
        alignmentIcon = (ImageView) view.findViewById(R.id.label_alignment_icon);

        spacingContainer = view.findViewById(R.id.container_spacing);
        spacingValueLabel = (TextView) view.findViewById(R.id.label_spacing_value);

        view.findViewById(R.id.btn_alignment).setOnClickListener(new ArrangeOptionClickListener(this, 7));
        view.findViewById(R.id.btn_spacing).setOnClickListener(new ArrangeOptionClickListener(this, 8));

        methodNameLabel = (TextView) view.findViewById(R.id.label_method_name);
        methodIcon = (ImageView) view.findViewById(R.id.label_method_icon);
        methodButton = view.findViewById(R.id.btn_method);
        methodButton.setOnClickListener(new ArrangeButtonClickListener(this, 0));

        view.findViewById(R.id.btn_apply).setOnClickListener(new ArrangeButtonClickListener(this, 1));

        // Without an editor, no loader is chosen and no controls are attached. The path preview
        // then stays empty, but updateViews still fills the labels from the shared settings.
        NativeEditor editor = getEditor();
        if (editor != null) {
            EditorActivity activity = getEditorActivity();
            if (activity != null) {
                // The activity's loader is shared, so ownsPreviewRenderer stays false and this
                // fragment never releases it.
                previewRenderer = activity.getEditorHelper();
            } else {
                // no host activity loader available: create one and release it on destroy
                previewRenderer = new ImageLoader(requireContext(), editor);
                ownsPreviewRenderer = true;
            }
            // Controls are attached to the editor before being registered with the fragment;
            // onDestroyView removes them first and then detaches.
            editorControls.attach(editor, 32, 0);
            addControls(editorControls, new TaskRunnable6(5, this));
        }

        // Runs last because it reads every view bound above.
        updateViews();
    }

    @Override
    public final void onDestroyView() {
        // The preview is cleared before a self-created loader is released. Both fields are then
        // reset, so a recreated view picks a loader afresh.
        if (previewRenderer != null && nativePreviewItem != null) {
            previewRenderer.clear(nativePreviewItem);
            if (ownsPreviewRenderer) {
                previewRenderer.release();
            }
            previewRenderer = null;
            ownsPreviewRenderer = false;
        }

        removeControls(editorControls);
        editorControls.detach();
        // Nulled after the loader is done with it, so the nativePreviewItem checks skip the
        // preview until onViewCreated binds it again.
        nativePreviewItem = null;

        super.onDestroyView();
    }
}
