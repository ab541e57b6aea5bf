/*
 * Toolbox page for text items that mirrors the selected text's style into bold, italic, underline
 * and strikethrough toggle buttons and hosts the skew value controls. When an editor exists,
 * onViewCreated registers an EditorControlNode with it; it then binds the views, attaches
 * listeners and calls updateFormatButtons. That method reads style fields from the node's flat
 * table and checks or unchecks each button. onDestroyView unregisters, detaches and nulls the
 * node, so any later update returns at once.
 */
package unnamed;

import android.os.Bundle;
import android.view.View;

import com.google.android.material.button.MaterialButtonToggleGroup;
import com.obritra.editor.NativeEditor;
import com.obritra.ui.views.ValueControlsLayout;

import org.picquantmedia.grafika.R;

public class TextFormatFragment extends BaseToolboxFragment {

    public EditorControlNode presenter2;
    public ValueControlsLayout skewControls;
    public MaterialButtonToggleGroup formatGroup;
    public View boldButton;
    public boolean isUpdating;

    @Override
    public final boolean isSupported(ItemState item) {
        return item.isText();
    }

    @Override
    public final int getLayoutResId() {
        return R.layout.fragment_text_item_format;
    }

    @Override
    public final String getTitle() {
        return getString(R.string.format);
    }

    /**
     * Returns early without data, steps back through goBack when the node reports a selection, and
     * returns when the view is gone; otherwise it changes only the button states, the bold
     * button's enabled flag and the skew display.
     */
    public final void updateFormatButtons() {
        if (presenter2 == null || !presenter2.hasData()) {
            return;
        }

        if (presenter2.isSelected()) {
            goBack();
            return;
        }

        if (getView() == null) return;

        EditorControlNode wp = presenter2;
        if (wp == null || !wp.hasData()) {
            return;
        }

        // Field 22 of the style table decides whether bold can be edited
        FlatTable style = (TableReader) presenter2.value;
        int offset;
        boolean isBold;
        // A zero offset is treated as an absent field; the flag byte is read at offset plus the
        // table position, and an absent field or a zero byte both leave isBold false.
        if (style != null && (offset = style.fieldOffset(22)) != 0
                && style.buffer.get(offset + style.position) != 0) {
            isBold = true;
        } else {
            isBold = false;
        }

        // Kept true across the programmatic check and uncheck calls below, and reset before the
        // enabling and refresh steps.
        isUpdating = true;

        // A stored value of 0 checks the matching button
        if (isBold) {
            EditorControlNode node = presenter2;
            FlatTable boldStyle = (TableReader) node.value;
            int weight;
            // Weight comes from int field 20 when present, 3 when that field is missing or there
            // is no table, and 1 if field 22 reads unset; only 0 checks bold, so a missing field
            // 20 gives 3 and leaves bold unchecked.
            if (boldStyle != null) {
                int boldOffset = boldStyle.fieldOffset(22);
                if (boldOffset == 0 || boldStyle.buffer.get(boldOffset + boldStyle.position) == 0) {
                    weight = 1;
                } else {
                    FlatTable weightStyle = (TableReader) node.value;
                    int weightOffset = weightStyle.fieldOffset(20);
                    if (weightOffset != 0) {
                        weight = weightStyle.buffer.getInt(weightOffset + weightStyle.position);
                    } else {
                        weight = 3;
                    }
                }
            } else {
                weight = 3;
            }
            if (weight == 0) {
                formatGroup.check(R.id.btn_bold);
            } else {
                formatGroup.uncheck(R.id.btn_bold);
            }
        } else {
            formatGroup.uncheck(R.id.btn_bold);
        }

        FlatTable italicStyle = (TableReader) presenter2.value;
        int italicOffset;
        int italic;
        // Italic, underline and strikethrough each read one int field, 24, 26 and 28, defaulting
        // to 3 when the field or the table is absent, so a missing field unchecks its button.
        if (italicStyle != null && (italicOffset = italicStyle.fieldOffset(24)) != 0) {
            italic = italicStyle.buffer.getInt(italicOffset + italicStyle.position);
        } else {
            italic = 3;
        }
        if (italic == 0) {
            formatGroup.check(R.id.btn_italic);
        } else {
            formatGroup.uncheck(R.id.btn_italic);
        }

        FlatTable underlineStyle = (TableReader) presenter2.value;
        int underlineOffset;
        int underline;
        if (underlineStyle != null && (underlineOffset = underlineStyle.fieldOffset(26)) != 0) {
            underline = underlineStyle.buffer.getInt(underlineOffset + underlineStyle.position);
        } else {
            underline = 3;
        }
        if (underline == 0) {
            formatGroup.check(R.id.btn_underline);
        } else {
            formatGroup.uncheck(R.id.btn_underline);
        }

        int strikethrough = 3;
        FlatTable strikethroughStyle = (TableReader) presenter2.value;
        if (strikethroughStyle != null) {
            int strikethroughOffset = strikethroughStyle.fieldOffset(28);
            if (strikethroughOffset != 0) {
                strikethrough = strikethroughStyle.buffer.getInt(strikethroughOffset + strikethroughStyle.position);
            }
        }
        if (strikethrough == 0) {
            formatGroup.check(R.id.btn_strikethrough);
        } else {
            formatGroup.uncheck(R.id.btn_strikethrough);
        }

        isUpdating = false;
        // Enabled only when the field 22 flag is set, regardless of whether the button ended up
        // checked.
        boldButton.setEnabled(isBold);
        skewControls.refreshDisplay();
    }

    @Override
    public final void onDestroyView() {
        // Removing and detaching before nulling means a later updateFormatButtons call stops at
        // its null check.
        if (presenter2 != null) {
            removeControls(presenter2);
            presenter2.detach();
            presenter2 = null;
        }
        super.onDestroyView();
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // With no editor, presenter2 stays null and updateFormatButtons returns immediately,
        // leaving every button as the layout defines it.
        NativeEditor editor = getEditor();
        if (editor != null) {
            addControls(presenter2 = new EditorControlNode(editor, 15, (byte) 0),
                    new ActionListener(26, this));
        }

        formatGroup =
                (MaterialButtonToggleGroup) view.findViewById(R.id.group_format);
        boldButton = view.findViewById(R.id.btn_bold);

        formatGroup.addOnButtonCheckedListener(new VerticalAlignListener(this, 1));

        skewControls =
                (ValueControlsLayout) view.findViewById(R.id.controls_skew);
        skewControls.setHostFragment(this);
        skewControls.setCallback(new ControlsCallback(this, 2));

        // Runs last because it uses formatGroup, boldButton and skewControls, which must all be
        // bound by this point.
        updateFormatButtons();
    }
}
