/*
 * Shows and edits the text of the selected editor item in an EditText. onViewCreated binds an
 * EditorControlNode to the native editor and registers it with addControls. It then adds a text
 * watcher and a layout callback, and calls applySelectionMode(2). applySelectionMode reads a
 * length limit, a mixed flag and a string from the node's flat table and pushes them into the
 * EditText, setting updatingText only around its own setText calls. onDestroyView unregisters and
 * detaches the node. onStop and refreshState hide the keyboard.
 */
package unnamed;

import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.obritra.editor.NativeEditor;
import com.obritra.platform.AndroidUtils;

import org.picquantmedia.grafika.R;

public class TextInputFragment extends BaseToolboxFragment {

  public EditText editText;
  public EditorControlNode editorHandle;
  /**
   * The last length limit applied as a filter; 0 means no filter has been set by this code.
   */
  public int maxLength;
  public boolean updatingText;

  /**
   * Holds the mode requested while the node had no data; it starts at 2, select all.
   */
  public int pendingMode = 2;

  @Override
  public final int getLayoutResId() {
    return R.layout.fragment_text_item_edit_text;
  }

  @Override
  public final String getTitle() {
    return N(R.string.text);
  }

  @Override
  public final void refreshState() {
    // Acts only once the view is bound, that is, once editText has been set.
    if (editText != null) {
      AndroidUtils.hideKeyboard(editText);
      goBack();
    }
  }

  @Override
  public final boolean isSupported(ItemState itemState) {
    // Only items whose kind and mode are both 1 are handled here.
    return itemState.kind == 1 && itemState.mode == 1;
  }

  // mode 0: replace the text, 1: replace it and keep the selection, 2: replace it and select all
  public final void applySelectionMode(int mode) {
    EditorControlNode data = editorHandle;
    // Without a node, or without data in it, the mode is only remembered in pendingMode.
    if (data == null || !data.hasData()) {
      pendingMode = mode;
      return;
    }
    // If the node reports a selected state, the fragment leaves through goBack instead of updating
    // the text.
    if (editorHandle.isSelected()) {
      goBack();
      return;
    }
    int maxLength = 0;
    EditorControlNode editorControlNode = editorHandle;
    if (editorControlNode != null) {
      FlatTable data2 = (TableReader) editorControlNode.value;
      if (data2 != null) {
        // An offset of 0 means the field is absent, so the limit stays 0.
        int offset = data2.offset(46);
        maxLength = (int) (offset != 0 ? data2.buffer.getInt(offset + data2.position) & 0xffffffffL : 0L);
      }
    }
    // The filter changes only for a positive limit that differs from the last one, so a 0 limit
    // leaves an earlier filter in place.
    if (editText != null && maxLength > 0 && this.maxLength != maxLength) {
      editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
      this.maxLength = maxLength;
    }
    if (getView() != null) {
      EditorControlNode editorControlNode2 = editorHandle;
      if (editorControlNode2 != null && editorControlNode2.hasData()) {
        EditorControlNode editorControlNode3 = editorHandle;
        boolean mixed = false;
        if (editorControlNode3 != null) {
          FlatTable data3 = (TableReader) editorControlNode3.value;
          if (data3 != null) {
            int offset = data3.offset(8);
            // A nonzero byte marks mixed values: the field is emptied and a hint is shown instead
            // of any text.
            mixed = offset != 0 && data3.buffer.get(offset + data3.position) != 0;
          }
        }
        if (mixed) {
          updatingText = true;
          editText.setText(null);
          updatingText = false;
          editText.setHint(R.string.mixed);
          return;
        }
        String value = null;
        EditorControlNode editorControlNode4 = editorHandle;
        if (editorControlNode4 != null) {
          FlatTable data4 = (TableReader) editorControlNode4.value;
          if (data4 != null) {
            int offset = data4.offset(10);
            if (offset != 0) {
              value = data4.readString(offset + data4.position);
            }
          }
        }
        // An absent string is treated as empty text.
        if (value == null) {
          value = "";
        }
        editText.setHint((CharSequence) null);
        if (mode == 1) {
          // The selection is saved before setText and clamped to the new length. For example, 3..9
          // on new text of length 5 becomes 3..5.
          int selectionStart = editText.getSelectionStart();
          int selectionEnd = editText.getSelectionEnd();
          // Equal text is not set again, so the field and its watcher are left untouched.
          if (!TextUtils.equals(editText.getText(), value)) {
            updatingText = true;
            editText.setText(value);
            updatingText = false;
          }
          int length = editText.getText().length();
          int selectionStart2 = Math.min(selectionStart, length);
          int selectionEnd2 = Math.min(selectionEnd, length);
          editText.setSelection(selectionStart2, selectionEnd2);
          return;
        }
        if (mode == 2) {
          if (!TextUtils.equals(editText.getText(), value)) {
            updatingText = true;
            editText.setText(value);
            updatingText = false;
          }
          // Mode 2 selects the whole text.
          editText.setSelection(0, editText.getText().length());
          return;
        }
        // Mode values other than 0, 1 and 2 change nothing.
        if (mode == 0 && !TextUtils.equals(editText.getText(), value)) {
          updatingText = true;
          editText.setText(value);
          updatingText = false;
        }
      }
    }
  }

  @Override
  public final void onDestroyView() {
    EditorControlNode editorControlNode = editorHandle;
    if (editorControlNode != null) {
      // The node is unregistered and detached before the superclass tears the view down.
      removeControls(editorControlNode);
      editorHandle.detach();
      editorHandle = null;
    }
    super.onDestroyView();
  }

  @Override
  public final void onStop() {
    super.onStop();
    if (editText != null) {
      AndroidUtils.hideKeyboard(editText);
    }
  }

  @Override
  public final void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    NativeEditor editor = getEditor();
    if (editor != null) {
      EditorControlNode editorControlNode = new EditorControlNode(editor, 15, (byte) 0);
      editorHandle = editorControlNode;
      addControls(editorControlNode, new ActionListener(0, this));
    }
    editText = view.findViewById(R.id.text_input);
    // The watcher is added before the first fill below, so it sees that setText.
    editText.addTextChangedListener(new TextChangeWatcher(3, this));
    AndroidUtils.runWhenLaidOut(editText, new ActionListener(1, this));
    // The first fill selects all of the text; without node data yet, 2 is kept in pendingMode.
    applySelectionMode(2);
  }
}
