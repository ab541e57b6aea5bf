/*
 * Exposes four raw HashMaps: session, token, cookie and parameter maps.
 */
package unnamed;

import java.util.HashMap;

public interface SessionMapProvider {
	HashMap getSessionMap();
	HashMap getTokenMap();
	HashMap getCookieMap();
	HashMap getParamMap();
}
