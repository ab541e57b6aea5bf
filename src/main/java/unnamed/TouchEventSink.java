/*
 * Receives touch events and cancellations, and reports its start and end states as JSON.
 */
package unnamed;

import android.view.MotionEvent;

import org.json.JSONObject;

public interface TouchEventSink {
	void onGestureCancelled();

	JSONObject getEndState();

	JSONObject getStartState();

	void onTouchEvent(MotionEvent event);
}
