/*
 * Binder callback interface that receives timestamped events with parameter bundles and reports
 * its version.
 */
package unnamed;

import android.os.Bundle;
import android.os.IInterface;

public interface MeasurementCallback extends IInterface
{
    int getVersion();

    void onEvent(final long timestamp, final Bundle params, final String id, final String source);
}
