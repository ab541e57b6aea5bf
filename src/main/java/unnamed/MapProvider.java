/*
 * Narrows the inherited getMap to a Map return type.
 */
package unnamed;

import java.util.Map;

public interface MapProvider extends MapSource {
    @Override
    Map getMap();
}
