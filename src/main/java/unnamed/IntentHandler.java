/*
 * Receives an Intent to act on and returns nothing.
 */
package unnamed;

import android.content.Intent;

public interface IntentHandler {
    void handle(Intent intent);
}
