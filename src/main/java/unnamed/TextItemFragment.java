/*
 * Toolbox panel for the layout mode of a text item. When an editor exists, onViewCreated attaches
 * an EditorControlNode to it and registers it as a control, then updateLayoutToggle reflects the
 * node's current table value into a toggle group of three layout buttons. That sync leaves the
 * panel when the table is missing or its slot 6 byte is set, clears the buttons when slot 8 is
 * set, and otherwise checks the button for the mode at slot 10. onDestroyView unregisters and
 * detaches the node.
 */
package unnamed;

import android.os.Bundle;
import android.view.View;

import com.google.android.material.button.MaterialButtonToggleGroup;
import com.obritra.editor.NativeEditor;

import org.picquantmedia.grafika.R;

public class TextItemFragment extends BaseToolboxFragment {

  public EditorControlNode editorHandle;

  public MaterialButtonToggleGroup layoutToggleGroup;


  @Override
  public final boolean isSupported(ItemState item) {
    return item.isText();
  }

  @Override
  public final int getLayoutResId() {
    return R.layout.fragment_text_item_layout;
  }

  @Override
  public final String getTitle() {
    return getString(R.string.layout);
  }

  @Override
  public final void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);

    NativeEditor editor = getEditor();
    if (editor != null) {
      editorHandle = new EditorControlNode(16);
      editorHandle.attach(editor, 23, 0);
      addControls(editorHandle, new ActionListener(27, this));
    }

    layoutToggleGroup = view.findViewById(R.id.group_layout);
    layoutToggleGroup.addOnButtonCheckedListener(new VerticalAlignListener(this, 2));

    updateLayoutToggle();
  }

  @Override
  public final void onDestroyView() {
    // The handle is only created when an editor was available, so it may be null here.
    if (editorHandle != null) {
      removeControls(editorHandle);
      editorHandle.detach();
      editorHandle = null;
    }
    super.onDestroyView();
  }

  /**
   * Set to true only across the programmatic clearChecked and check calls in updateLayoutToggle,
   * so a button listener can tell those changes from user taps.
   */
  public boolean syncingFromEditor;

  public final void updateLayoutToggle() {
    if (editorHandle == null) {
      return;
    }

    // The panel only stays open while the byte field at slot 6 of the item table is zero.
    FlatTable state = (TableReader) editorHandle.value;
    int stateOffset;
    // A missing table or an absent slot 6 field (offset 0) also sends the panel back, not only a
    // nonzero byte.
    if (state == null || (stateOffset = state.fieldOffset(6)) == 0 || state.buffer.get(stateOffset + state.position) != 0) {
      goBack();
      return;
    }

    if (layoutToggleGroup == null || editorHandle == null || editorHandle.value == null) {
      return;
    }

    syncingFromEditor = true;
    // Clearing first means at most one button ends checked; a mode outside 0 to 2 leaves all
    // unchecked.
    layoutToggleGroup.clearChecked();

    FlatTable current = (TableReader) editorHandle.value;
    int flagOffset;
    // A set byte at slot 8 leaves every layout button unchecked.
    if (current == null || (flagOffset = current.fieldOffset(8)) == 0 || current.buffer.get(flagOffset + current.position) == 0) {
      FlatTable again = (TableReader) editorHandle.value;
      if (again != null) {
        int againOffset = again.fieldOffset(6);
        if (againOffset != 0 && again.buffer.get(againOffset + again.position) == 0) {
          FlatTable modeTable = (TableReader) editorHandle.value;
          int modeOffset;
          int mode;
          // Layout mode is stored at slot 10 and defaults to 2 when absent.
          if (modeTable != null && (modeOffset = modeTable.fieldOffset(10)) != 0) {
            mode = modeTable.buffer.getInt(modeOffset + modeTable.position);
          } else {
            mode = 2;
          }

          // Mode 0 maps to auto width and height, 1 to fixed width with auto height, and 2, the
          // default when the field is absent, to fixed width and height.
          if (mode == 0) {
            layoutToggleGroup.check(R.id.btn_auto_width_height);
          } else if (mode == 1) {
            layoutToggleGroup.check(R.id.btn_fixed_width_auto_height);
          } else if (mode == 2) {
            layoutToggleGroup.check(R.id.btn_fixed_width_height);
          }
        }
      }
    }

    syncingFromEditor = false;

  }

}
