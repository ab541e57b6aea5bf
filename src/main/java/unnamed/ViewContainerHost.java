/*
 * Contract for a host that handles clicks and touches, lets views be tagged and found by name, and
 * exposes its root, frame container, ad state, maps and JSON data.
 */
package unnamed;

import android.view.View;
import android.widget.FrameLayout;

import java.util.Map;

import org.json.JSONObject;

public interface ViewContainerHost extends View.OnClickListener, View.OnTouchListener {
    void tagView(View view, String str);

    View findViewByName(String str);

    View getRootView();

    FrameLayout getFrameContainer();

    ClientIdentity getEventHandler();

    AdState getAdState();

    Map getEventMap();

    Map getHeaderMap();

    String getKey();

    Map getTargetMap();

    JSONObject getJsonData();

    JSONObject getJsonExtras();
}
