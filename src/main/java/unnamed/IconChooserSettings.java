/*
 * Holds the icon chooser's six numeric options (category, style, fill, weight, grade, size) as one
 * process-wide instance. It loads them once from a JSON string kept in app preferences under a
 * single key, and each option has its own short JSON key and default. Callers change the public
 * fields and then call notifyListeners. That call hands the instance to every registered
 * ValueReceiver and then schedules the refresh task on the main handler one second later.
 */
package unnamed;

import android.os.Handler;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.HashSet;
import java.util.Iterator;

public final class IconChooserSettings {
    public static final Gson gson;
    public static final IconChooserSettings INSTANCE;
    public int category;
    public int style;
    public int fill;
    public int weight;
    public int grade;
    public int size;
    public final HashSet listeners;
    public final TaskRunnable refreshTask;

    static {
        // gson must be assigned before INSTANCE because the constructor parses with it, and static
        // initializers run in textual order.
        gson = new Gson();
        INSTANCE = new IconChooserSettings();
    }

    public IconChooserSettings() {
        super();
        this.refreshTask = new TaskRunnable(14, this);
        this.listeners = new HashSet();
        JsonObject jsonSettings0;
        try {
            // If parsing throws, an empty object is used, so every field takes its default. If
            // parsing returns null, each readSetting call still falls back, because its get call
            // then throws inside the try.
            jsonSettings0 = IconChooserSettings.gson.fromJson(AppPreferences.instance.getString("icon.chooser.settings", "{}"), JsonObject.class);
        } catch (Exception e) {
            jsonSettings0 = new JsonObject();
        }
        this.category = IconChooserSettings.readSetting(jsonSettings0, "c", 0);
        this.style = IconChooserSettings.readSetting(jsonSettings0, "st", 0);
        this.fill = IconChooserSettings.readSetting(jsonSettings0, "f", 0);
        this.weight = IconChooserSettings.readSetting(jsonSettings0, "w", 400);
        this.grade = IconChooserSettings.readSetting(jsonSettings0, "g", 0);
        this.size = IconChooserSettings.readSetting(jsonSettings0, "si", 24);
    }

    // Falls back to the given value when the entry is missing or unreadable
    public static int readSetting(JsonObject jsonSettings0, String s, int i) {
        // A missing key gives a null element and a non-numeric value fails to parse, and both
        // throw inside the try. Example: {"w":"bold"} leaves weight at 400, while {"w":"300"}
        // gives 300, because a string primitive is parsed as an int.
        try {
            JsonElement jsonSetting0 = jsonSettings0.get(s);
            return jsonSetting0.getAsInt();
        } catch (Throwable throwable0) {
            return i;
        }
    }

    public final void notifyListeners() {
        // Listeners are called synchronously in HashSet order, which is unspecified. They must not
        // add or remove listeners during accept, because the live set is being iterated.
        Iterator iterator0 = this.listeners.iterator();
        while (iterator0.hasNext()) {
            Object object0 = iterator0.next();
            ((ValueReceiver) object0).accept(this);
        }
        Handler handler0 = MainHandler.handler;
        // Removing the pending task before posting debounces the refresh: several calls within one
        // second lead to a single run, one second after the last call.
        handler0.removeCallbacks(this.refreshTask);
        long v = 1000L;
        handler0.postDelayed(this.refreshTask, v);
    }
}
