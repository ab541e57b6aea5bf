package com.obritra.widgets;

import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.picquantmedia.grafika.R;

import java.util.ArrayList;
import java.util.UUID;

import unnamed.EditorCallbacks;
import unnamed.ItemGroup;
import unnamed.WidgetInstance;
import unnamed.WidgetPlacement;

/**
 * The editor's widget cards: the layouts that hold them with the selected one (current, null
 * until layouts are loaded), and the views and panels that show them. Listeners are told
 * onStart when the widgets of the selected layout change and onStop when the layouts change.
 * The layouts are kept in the preferences "widgets" and saved on every change.
 */
public final class WidgetManager {
    public static final WidgetManager instance = new WidgetManager();

    public final ArrayList<EditorCallbacks> listeners = new ArrayList<>();
    public WidgetInstance current;
    public SharedPreferences preferences;

    /** Reads the saved layouts once; with none saved, the default layouts. */
    public final void load(Context context) {
        if (current != null) return;
        preferences = context.getApplicationContext().getSharedPreferences("widgets", Context.MODE_PRIVATE);
        String saved = preferences.getString("layouts", null);
        if (saved != null) {
            try {
                JSONObject json = new JSONObject(saved);
                WidgetInstance layouts = new WidgetInstance(json.getInt("position"));
                JSONArray groups = json.getJSONArray("layouts");
                for (int i = 0; i < groups.length(); i++) {
                    JSONObject group = groups.getJSONObject(i);
                    ItemGroup layout = new ItemGroup();
                    layout.label = group.getString("label");
                    layout.uuid = UUID.fromString(group.getString("uuid"));
                    layout.items = new ArrayList();
                    JSONArray items = group.getJSONArray("items");
                    for (int j = 0; j < items.length(); j++) {
                        JSONArray item = items.getJSONArray(j);
                        layout.items.add(new WidgetPlacement((float) item.getDouble(0), (float) item.getDouble(1), item.getInt(2)));
                    }
                    layouts.items.add(layout);
                }
                current = layouts;
                return;
            } catch (JSONException e) {
                // Unreadable layouts are replaced by the defaults.
            }
        }
        refreshWidgets(context);
    }

    /** Puts back the default layouts, three empty ones with the first selected. */
    public final void refreshWidgets(Context context) {
        WidgetInstance layouts = new WidgetInstance(0);
        for (int i = 1; i <= 3; i++) {
            ItemGroup layout = new ItemGroup();
            layout.label = context.getString(R.string.layout_x, i);
            layout.uuid = UUID.randomUUID();
            layout.items = new ArrayList();
            layouts.items.add(layout);
        }
        current = layouts;
        notifyLayoutsChanged();
        notifyChanged();
    }

    public final void save() {
        if (current == null || preferences == null) return;
        try {
            JSONArray groups = new JSONArray();
            for (Object object : current.items) {
                ItemGroup layout = (ItemGroup) object;
                JSONArray items = new JSONArray();
                for (Object item : layout.items) {
                    WidgetPlacement widget = (WidgetPlacement) item;
                    items.put(new JSONArray().put(widget.posX).put(widget.posY).put(widget.typeId));
                }
                groups.put(new JSONObject().put("label", layout.label).put("uuid", layout.uuid.toString()).put("items", items));
            }
            JSONObject json = new JSONObject().put("position", current.position).put("layouts", groups);
            preferences.edit().putString("layouts", json.toString()).apply();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The selected layout, or null. */
    public final ItemGroup currentLayout() {
        return current != null ? (ItemGroup) current.current() : null;
    }

    public final void notifyChanged() {
        save();
        for (EditorCallbacks listener : new ArrayList<>(listeners)) {
            listener.onStart();
        }
    }

    public final void notifyLayoutsChanged() {
        save();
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
