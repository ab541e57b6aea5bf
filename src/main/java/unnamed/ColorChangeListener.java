/*
 * Single-method callback that is handed a ComplexColor when a colour changes.
 */
package unnamed;

import com.obritra.editor.color.ComplexColor;

public interface ColorChangeListener {
    void onColorChanged(ComplexColor color);
}
