/*
 * Checks the packaged resources through Robolectric's application. One test parses
 * values/public.xml with a regex and confirms that each listed hex id resolves to a resource of
 * the declared type and name. Another resolves four editor colour attributes through a
 * ContextThemeWrapper on Theme_Grafika. The third walks the layout folder, skips files that name a
 * view class not on the classpath or that contain FragmentContainerView, inflates the rest, and
 * collects failures so that one run reports them all.
 */
package org.picquantmedia.grafika;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.res.Resources;
import android.util.TypedValue;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The packaged resources as the app reads them: public ids, the theme, the layouts. */
@RunWith(RobolectricTestRunner.class)
public class ResourcesTest {
    /**
     * Relative to the working directory, so the tests expect to run from the folder that holds
     * src/main/res.
     */
    private static final File RES = new File("src/main/res");

    /**
     * Each call returns a new wrapper; the theme supplies the custom attrs that the colours and
     * layouts resolve.
     */
    private Context themed() {
        return new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.Theme_Grafika);
    }

    /** Each number that the code uses stands for the resource that public.xml names, of its type. */
    @Test
    public void numericIdsNameTheirResources() throws Exception {
        Resources resources = RuntimeEnvironment.getApplication().getResources();
        String xml = new String(Files.readAllBytes(new File(RES, "values/public.xml").toPath()), "UTF-8");
        // Captures type, name and the hex digits of the id, in that attribute order; an entry
        // whose attributes are written in another order is not matched.
        Matcher m = Pattern.compile("<public type=\"(\\w+)\" name=\"([\\w.]+)\" id=\"0x(\\w+)\"").matcher(xml);
        int count = 0;
        while (m.find()) {
            // Parsed as a long and then narrowed, so an eight-digit id with the top bit set keeps
            // its 32-bit pattern instead of making Integer.parseInt throw.
            int id = (int) Long.parseLong(m.group(3), 16);
            assertEquals(m.group(3), m.group(1), resources.getResourceTypeName(id));
            // Dots become underscores on both sides, so a name declared with dots matches
            // whichever form the runtime reports.
            assertEquals(m.group(3), m.group(2).replace('.', '_'), resources.getResourceEntryName(id).replace('.', '_'));
            count++;
        }
        // Guards against the regex matching nothing, which would let the loop pass without
        // checking anything.
        assertTrue(count > 400);
    }

    /** The theme gives the editor's colours, which the editor view resolves by attr. */
    @Test
    public void themeResolvesEditorColours() {
        TypedValue value = new TypedValue();
        for (int attr : new int[] {R.attr.colorEditor, R.attr.colorOutsideEditor, R.attr.colorEditorGrid,
                R.attr.colorEditorRulerText}) {
            assertTrue(themed().getTheme().resolveAttribute(attr, value, true));
            // Passing true to resolveAttribute follows references, so a colour given as a resource
            // reference must still end as a literal colour int type.
            assertTrue(value.type >= TypedValue.TYPE_FIRST_COLOR_INT && value.type <= TypedValue.TYPE_LAST_COLOR_INT);
        }
    }

    /** Each layout whose view classes are in the build inflates with the app's theme. */
    @Test
    public void layoutsInflate() throws Exception {
        LayoutInflater inflater = LayoutInflater.from(themed());
        // Matches qualified tags (a lower-case package followed by dotted parts); plain framework
        // tags such as FrameLayout have no dot and are not checked.
        Pattern tag = Pattern.compile("<([a-z]+(?:\\.[A-Za-z0-9_]+)+)[\\s>/]");
        List<String> failed = new ArrayList<>();
        int inflated = 0;
        for (File file : new File(RES, "layout").listFiles()) {
            String xml = new String(Files.readAllBytes(file.toPath()), "UTF-8");
            Matcher m = tag.matcher(xml);
            boolean inBuild = true;
            // The loop stops at the first class that fails to load, since one missing class is
            // enough to skip the file.
            while (m.find() && inBuild) {
                try {
                    Class.forName(m.group(1));
                } catch (ClassNotFoundException e) {
                    inBuild = false;
                }
            }
            // FragmentContainerView needs a fragment host, which this plain themed context does
            // not provide.
            if (!inBuild || xml.contains("FragmentContainerView")) {
                continue;
            }
            String name = file.getName().replace(".xml", "");
            // The layout id is read by reflection from the R.layout field that has the file's
            // name.
            int id = R.layout.class.getField(name).getInt(null);
            try {
                inflater.inflate(id, new FrameLayout(themed()), false);
                inflated++;
            } catch (RuntimeException e) {
                failed.add(name + ": " + e);
            }
        }
        // Comparing with an empty list puts every failing layout and its exception into the
        // assertion message.
        assertEquals(new ArrayList<String>(), failed);
        // A floor, so an empty or wrongly filtered folder cannot pass.
        assertTrue(inflated > 10);
    }
}
