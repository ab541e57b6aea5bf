/*
 * Creates views during layout inflation. The factory methods build the app's widget classes with
 * their default style attributes, and createView makes any other View class by name through
 * reflection. Constructors looked up by name go into a static cache shared by all instances.
 */
package unnamed;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import java.lang.reflect.Constructor;

import org.picquantmedia.grafika.R;

public class ViewInflater {
    /**
     * The (Context, AttributeSet) constructor signature that createView requires on every view
     * class.
     */
    public static final Class<?>[] CONSTRUCTOR_SIGNATURE = new Class[]{Context.class, AttributeSet.class};
    public static final int[] ON_CLICK_ATTRS = new int[]{16843375};
    public static final int[] ACCESSIBILITY_HEADING_ATTRS = new int[]{16844160};
    public static final int[] ACCESSIBILITY_PANE_TITLE_ATTRS = new int[]{16844156};
    public static final int[] SCREEN_READER_FOCUSABLE_ATTRS = new int[]{16844148};
    public static final String[] WIDGET_PACKAGE_PREFIXES = new String[]{"android.widget.", "android.view.", "android.webkit."};
    public static final ArrayMapBase CONSTRUCTOR_CACHE = new ArrayMapBase(0);
    /**
     * Argument array passed to every reflective construction; each view receives whatever it holds
     * at that moment.
     */
    public final Object[] constructorArgs = new Object[2];

    public AutoCompleteTextView createAutoCompleteTextView(Context context, AttributeSet attrs) {
        return new AutoCompleteTextView(context, attrs, R.attr.autoCompleteTextViewStyle);
    }
    public Button2 createButton(Context context, AttributeSet attrs) {
        return new Button2(context, attrs, R.attr.buttonStyle);
    }
    public CheckBox2 createCheckBox(Context context, AttributeSet attrs) {
        return new CheckBox2(context, attrs, R.attr.checkboxStyle);
    }
    public EditText2 createEditText(Context context, AttributeSet attrs) {
        return new EditText2(context, attrs);
    }
    public BaseTextView createTextView(Context context, AttributeSet attrs) {
        return new BaseTextView(context, attrs);
    }

    /**
     * Looks up the cache by the short name first. On a miss, it loads prefix plus name without
     * running static initializers, requires a View subclass with the two-argument constructor, and
     * caches it. Any exception, such as a missing class, a non-View class, no matching constructor
     * or a failing constructor, returns null instead of throwing.
     */
    public final View createView(Context context, String name, String prefix) {
        Constructor constructor;
        ArrayMapBase arrayMapBase = CONSTRUCTOR_CACHE;
        constructor = (Constructor) arrayMapBase.get(name);
        try {
            if (constructor == null) {
                ClassLoader classLoader = context.getClassLoader();
                String className = name;
                // For example, name TextView with prefix android.widget. loads
                // android.widget.TextView, and a null prefix uses the name as given.
                if (prefix != null) {
                    className = prefix.concat(name);
                }
                constructor = Class.forName(className, false, classLoader).asSubclass(View.class).getConstructor(CONSTRUCTOR_SIGNATURE);
                // cached under the short name
                arrayMapBase.put(name, constructor);
            }
            constructor.setAccessible(true);
            return (View) constructor.newInstance(this.constructorArgs);
        } catch (Exception e) {
            return null;
        }
    }
}
