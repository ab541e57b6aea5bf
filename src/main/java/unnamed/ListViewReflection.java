/*
 * Looks up three non-public list view methods once, when the class loads, and opens them to
 * reflective calls. The initialized flag records whether all three lookups succeeded.
 */
package unnamed;

import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;

import java.lang.reflect.Method;

/**
 * Abstract class which accesses to some methods using reflection.
 */
public abstract class ListViewReflection {
    public final static Method POSITION_SELECTOR_METHOD;
    public final static Method SET_SELECTED_POSITION_INT_METHOD;
    public final static Method SET_NEXT_SELECTED_POSITION_INT_METHOD;
    /**
     * True only when every lookup succeeded; on NoSuchMethodException, methods found before the
     * failure keep their values and the rest stay null.
     */
    public final static boolean initialized;

    static {
        Method positionSelectorMethod = null;
        Method setSelectedPositionIntMethod = null;
        Method setNextSelectedPositionIntMethod = null;
        boolean initializedValue = false;
        try {
            // positionSelector is matched by its exact parameter list: int, View, boolean, float,
            // float.
            positionSelectorMethod = AbsListView.class.getDeclaredMethod("positionSelector", int.class, View.class, boolean.class, float.class, float.class);
            positionSelectorMethod.setAccessible(true);
            setSelectedPositionIntMethod = AdapterView.class.getDeclaredMethod("setSelectedPositionInt", int.class);
            setSelectedPositionIntMethod.setAccessible(true);
            setNextSelectedPositionIntMethod = AdapterView.class.getDeclaredMethod("setNextSelectedPositionInt", int.class);
            setNextSelectedPositionIntMethod.setAccessible(true);
            initializedValue = true;
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        }
        // Assigned after the try so each final field gets exactly one value on both the success
        // and the failure path.
        POSITION_SELECTOR_METHOD = positionSelectorMethod;
        SET_SELECTED_POSITION_INT_METHOD = setSelectedPositionIntMethod;
        SET_NEXT_SELECTED_POSITION_INT_METHOD = setNextSelectedPositionIntMethod;
        initialized = initializedValue;
    }
}
