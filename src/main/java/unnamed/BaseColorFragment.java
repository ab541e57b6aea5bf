/*
 * An abstract toolbox panel that finds a ColorPickerFragment in its container and wires it up in
 * onViewCreated. It passes the picker the navigation arguments, a ControllerAdapter and the
 * editor's colour preview, then seeds it with the subclass's currentColor() or calls
 * showEmptyState() when there is none. Subclasses supply those two methods and may override the
 * onEditStart, onColorChanged and onReset hooks. colorPickerFragment is set only in onViewCreated,
 * so setPickerColor does nothing before then. When the view is torn down with colorEdited set, the
 * picker's colour model goes to onEditEnd, which by default records the use with ColorManager.
 */
package unnamed;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.obritra.editor.EditorActivity;
import com.obritra.editor.color.ColorManager;
import com.obritra.editor.color.ComplexColor;
import com.obritra.editor.ui.color.picker.ColorPickerFragment;

public abstract class BaseColorFragment extends BaseToolboxFragment {
    public ColorPickerFragment colorPickerFragment;
    /** Set when the picker changed the colour; the colour then counts as used when the panel closes. */
    public boolean colorEdited;

    public abstract ComplexColor currentColor();

    public abstract void showEmptyState();

    @Override
    public final int getLayoutResId() {
        return org.picquantmedia.grafika.R.layout.fragment_edit_color;
    }

    @Override
    public final String getTitle() {
        return getString(org.picquantmedia.grafika.R.string.color);
    }

    /**
     * Decides whether the picker shows alpha: any instance that is also a ColorSourceHostC counts
     * as a secondary editor and gets no alpha control.
     */
    public boolean isPrimaryEditor() {
        return !(((Object) this) instanceof ColorSourceHostC);
    }

    public void onColorChanged(ComplexColor complexColor) {
    }

    public void onEditEnd(SectionState state) {
        ColorManager.INSTANCE.registerColorUse(state);
    }

    @Override
    public void onDestroyView() {
        // The flag is cleared before onEditEnd, so a later destroy of a recreated view does not
        // register the same edit again unless the picker sets it anew.
        if (colorEdited && colorPickerFragment != null) {
            colorEdited = false;
            onEditEnd(colorPickerFragment.colorModel);
        }
        super.onDestroyView();
    }

    public void onEditStart() {
    }

    public void onReset() {
    }

    public final void setPickerColor(ComplexColor complexColor) {
        // Does nothing while the picker is unattached, which happens before onViewCreated or when
        // the container holds another fragment, and also ignores a null colour.
        if (this.colorPickerFragment != null && complexColor != null) {
            this.colorPickerFragment.applyColor(complexColor);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        Fragment findFragmentById = getChildFragmentManager().findFragmentById(org.picquantmedia.grafika.R.id.container);
        // If the container holds anything else, colorPickerFragment stays null and only
        // onEditStart below runs.
        if (findFragmentById instanceof ColorPickerFragment) {
            this.colorPickerFragment = (ColorPickerFragment) findFragmentById;
            this.colorPickerFragment.showAlpha = isPrimaryEditor();
            ColorPickerFragment picker = this.colorPickerFragment;
            // -1 is the default when no preferred tab was passed; a negative value always takes
            // the pending branch, which stores -1 as the pending mode.
            int i = getIntArgument(-1, "color.preferred.tab");
            // Apply the preferred tab now if the picker's views are ready, otherwise keep it pending.
            if (picker.getView() == null || picker.modeSelector == null || picker.customPanel == null || picker.recentsController == null || picker.paletteController == null || picker.pipetteController == null || i < 0) {
                picker.pendingMode = i;
            } else {
                picker.selectMode(i);
                picker.modeApplied = true;
                picker.pendingMode = -1;
            }
            // Updates are suppressed whenever a tab was requested: an argument of 2 gives true,
            // and a missing argument (-1) gives false.
            picker.suppressUpdates = i >= 0;
            Bundle arguments = getArguments();
            if (arguments != null) {
                // Both reads return null when the key is absent; the first cast throws if the
                // stored object is not a ColorEditAction.
                this.colorPickerFragment.pipetteState = (ColorEditAction) arguments.getSerializable("edit.color.navigation");
                this.colorPickerFragment.savedState = arguments.getSerializable("property.id");
            }
            this.colorPickerFragment.renderer = new ControllerAdapter(10, this);
            EditorActivity editorActivity = getEditorActivity();
            if (editorActivity != null) {
                this.colorPickerFragment.colorPreview = editorActivity.colorPreview;
            }
            ComplexColor currentColor = currentColor();
            if (currentColor != null) {
                this.colorPickerFragment.applyColor(currentColor);
            } else {
                showEmptyState();
            }
        }
        // Runs last and runs even when no picker was found in the container.
        onEditStart();
    }
}
