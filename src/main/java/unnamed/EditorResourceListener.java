/*
 * Callbacks for editor resource events: clearing, per-UUID remove, rename and select, and color
 * changes.
 */
package unnamed;

import com.obritra.editor.color.ComplexColor;

import java.util.UUID;

public interface EditorResourceListener {
    void clear();

    void remove(UUID uuid);

    void rename(UUID uuid);

    void select(UUID uuid);

    void setColor(ComplexColor complexColor);
}
