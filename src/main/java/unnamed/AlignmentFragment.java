/*
 * Shows a text item's horizontal alignment, vertical alignment and justify setting in two toggle
 * groups and a switch, fed by an EditorControlNode. onViewCreated builds the node only when an
 * editor exists and registers it through addControls. It then wires the widget listeners and calls
 * updateFromModel once. updateFromModel reads the node's value as a TableReader and maps its
 * fields onto the widgets. onDestroyView undoes the registration and detaches the node before the
 * view is torn down. isSupported reports only text items as supported.
 */
package unnamed;

import android.os.Bundle;
import android.view.View;

import com.google.android.material.button.MaterialButtonToggleGroup;
import com.google.android.material.materialswitch.MaterialSwitch;
import com.obritra.editor.NativeEditor;

import org.picquantmedia.grafika.R;

public class AlignmentFragment extends BaseToolboxFragment {

    public MaterialButtonToggleGroup horizontalAlignGroup;
    public MaterialButtonToggleGroup verticalAlignGroup;
    public EditorControlNode alignmentModel;
    public MaterialSwitch justifiedSwitch;
    /**
     * True only while updateFromModel is writing model values into the widgets; that method clears
     * it at its end.
     */
    public boolean updating;

    @Override
    public final boolean isSupported(ItemState item) {
        return item.isText();
    }

    @Override
    public final int getLayoutResId() {
        return R.layout.fragment_text_item_alignment;
    }

    @Override
    public final String getTitle() {
        return getString(R.string.alignment);
    }

    /**
     * Pushes the node's current data into the widgets. If the node is selected, goBack is called
     * and nothing is touched. A null node or one without data is a no-op, so calling this when
     * onViewCreated made no node is harmless.
     */
    public final void updateFromModel() {
        EditorControlNode model = this.alignmentModel;
        if (model != null && model.hasData()) {
            if (this.alignmentModel.isSelected()) {
                goBack();
                return;
            }

            EditorControlNode model2 = this.alignmentModel;
            if (model2 != null && model2.hasData()) {
                this.updating = true;
                TableReader textItem = (TableReader) model2.value;
                boolean horizontalMixed = false;

                if (textItem != null) {
                    // fieldOffset returns 0 when the field is absent, so a missing field 34 counts
                    // as false and the buffer is not read.
                    int horizontalMixedOffset = textItem.fieldOffset(34);
                    if (horizontalMixedOffset != 0 && textItem.buffer.get(horizontalMixedOffset + textItem.position) != 0) {
                        horizontalMixed = true;
                    }
                }

                // When the byte at field 34 is non-zero, no button is checked and the group is
                // cleared.
                if (!horizontalMixed) {
                    // Defaults to 1 (center) when field 36 is absent or textItem is null. A stored
                    // value other than 0, 1 or 2 checks nothing and leaves the group's current
                    // selection as it was.
                    int textAlignment = 1;
                    if (textItem != null) {
                        int hAlignOffset = textItem.fieldOffset(36);
                        if (hAlignOffset != 0) {
                            textAlignment = textItem.buffer.getInt(hAlignOffset + textItem.position);
                        }
                    }

                    if (textAlignment == 0) {
                        horizontalAlignGroup.check(R.id.btn_align_horizontal_left);
                    } else if(textAlignment == 1) {
                        horizontalAlignGroup.check(R.id.btn_align_horizontal_center);
                    } else if(textAlignment == 2) {
                        horizontalAlignGroup.check(R.id.btn_align_horizontal_right);
                    }

                } else {
                    horizontalAlignGroup.clearChecked();
                }

                boolean justifyDisabled = false;
                if (textItem != null) {
                    int justifyTextOffset = textItem.fieldOffset(42);
                    if (justifyTextOffset != 0 && textItem.buffer.get(justifyTextOffset + textItem.position) != 0) {
                        justifyDisabled = true;
                    }
                }

                // While the byte at field 42 is non-zero, the switch is left exactly as it is
                // rather than cleared.
                if (!justifyDisabled) {
                    boolean justified = false;
                    if (textItem != null) {
                        int justifyOffset = textItem.fieldOffset(44);
                        if (justifyOffset != 0 && textItem.buffer.get(justifyOffset + textItem.position) != 0) {
                            justified = true;
                        }
                    }

                    // The switch is written only when the value differs.
                    // jumpDrawablesToCurrentState then snaps it to its new state without the
                    // toggle animation.
                    if(justified != justifiedSwitch.isChecked()) {
                        justifiedSwitch.setChecked(justified);
                        justifiedSwitch.jumpDrawablesToCurrentState();
                    }
                }

                boolean verticalMixed = false;
                if (textItem != null) {
                    int verticalMixedOffset = textItem.fieldOffset(38);
                    if (verticalMixedOffset != 0 && textItem.buffer.get(verticalMixedOffset + textItem.position) != 0) {
                        verticalMixed = true;
                    }
                }

                if (!verticalMixed) {
                    // Same scheme as the horizontal group: field 38 marks the cleared case, field
                    // 40 holds the value, and 1 (middle) is the default when it is absent.
                    int textAlignment = 1;
                    if (textItem != null) {
                        int vAlignOffset = textItem.fieldOffset(40);
                        if (vAlignOffset != 0) {
                            textAlignment = textItem.buffer.getInt(vAlignOffset + textItem.position);
                        }
                    }

                    if (textAlignment == 0) {
                        verticalAlignGroup.check(R.id.btn_align_vertical_top);
                    } else if(textAlignment == 1) {
                        verticalAlignGroup.check(R.id.btn_align_vertical_middle);
                    } else if(textAlignment == 2) {
                        verticalAlignGroup.check(R.id.btn_align_vertical_bottom);
                    }

                } else {
                    verticalAlignGroup.clearChecked();
                }

                this.updating = false;
            }
        }
    }

    @Override
    public final void onDestroyView() {
        // Removes and detaches the node before super tears down the view. The field is nulled so a
        // later updateFromModel does nothing.
        EditorControlNode node = this.alignmentModel;
        if (node != null) {
            removeControls(node);
            node.detach();
            this.alignmentModel = null;
        }
        super.onDestroyView();
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        NativeEditor nativeEditor = getEditor();
        if (nativeEditor != null) {
            // With no editor the node stays null, the listeners below are still wired, and the
            // final updateFromModel returns at once.
            EditorControlNode model2 = new EditorControlNode(nativeEditor, 15, (byte) 0);
            this.alignmentModel = model2;
            addControls(model2, new ActionListener(23, this));
        }

        horizontalAlignGroup = view.findViewById(R.id.group_horizontal_alignment);
        horizontalAlignGroup.addOnButtonCheckedListener(new VerticalAlignListener(this, 0));

        verticalAlignGroup = view.findViewById(R.id.group_vertical_alignment);
        verticalAlignGroup.addOnButtonCheckedListener(new VerticalAlignListener(this, 3));

        justifiedSwitch = view.findViewById(R.id.switch_text_alignment_justified);
        justifiedSwitch.setOnCheckedChangeListener(new RatioLockCheckedListener(2, this));

        // Runs after all widgets are found, because updateFromModel dereferences both groups and
        // the switch.
        updateFromModel();
    }
}
