package unnamed;

import android.view.View;

import com.obritra.editor.color.ComplexColor;

import com.obritra.editor.ui.color.palette.InlineColorListFragment;
import com.obritra.ui.views.ValueControlsLayout;

/** A colour panel: its current colour selects the list entry and refreshes the value controls. */
public class ColorPickerHost {
    public View V;
    public Controls controls;
    public InlineColorListFragment colorListFragment;
    public ValueControlsLayout valueControlsLayout;

    public interface Controls {
        ComplexColor getCurrentColor();
    }
}
