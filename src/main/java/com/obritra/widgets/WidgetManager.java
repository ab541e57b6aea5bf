package com.obritra.widgets;

import java.util.ArrayList;

import unnamed.EditorCallbacks;
import unnamed.ItemGroup;
import unnamed.WidgetInstance;

/**
 * The editor's widget cards: the layouts that hold them with the selected one (current, null
 * until layouts are loaded), and the views and panels that show them. Listeners are told
 * onStart when the widgets of the selected layout change and onStop when the layouts change.
 */
public final class WidgetManager {
    public static final WidgetManager instance = new WidgetManager();

    public final ArrayList<EditorCallbacks> listeners = new ArrayList<>();
    public WidgetInstance current;

    /** The selected layout, or null. */
    public final ItemGroup currentLayout() {
        return current != null ? (ItemGroup) current.current() : null;
    }

    public final void notifyChanged() {
        for (EditorCallbacks listener : new ArrayList<>(listeners)) {
            listener.onStart();
        }
    }

    public final void notifyLayoutsChanged() {
        for (EditorCallbacks listener : new ArrayList<>(listeners)) {
            listener.onStop();
        }
    }

    /** Removes every widget of the selected layout. */
    public final void clearAll() {
        ItemGroup layout = currentLayout();
        if (layout != null && layout.items != null) {
            layout.items.clear();
        }
        notifyChanged();
    }

    /** A widget was dropped at its new place. */
    public final void onDragFinished() {
        notifyChanged();
    }

    /** Selects the layout; null or an unknown one selects none. */
    public final void applyLayout(ItemGroup layout) {
        if (current == null) return;
        current.position = current.items.indexOf(layout);
        notifyLayoutsChanged();
        notifyChanged();
    }

    /** Moves a layout in the list; the selection stays on the same layout. */
    public final void moveLayout(int from, int to) {
        if (current == null || from < 0 || to < 0 || from >= current.items.size() || to >= current.items.size()) return;
        Object selected = current.current();
        current.items.add(to, current.items.remove(from));
        current.position = current.items.indexOf(selected);
        notifyLayoutsChanged();
    }
}
