/*
 * Binder callback that receives a placement ID with ad and attestation data.
 */
package unnamed;

import android.os.IInterface;

public interface ServiceCallback extends IInterface {
    void onDataReady(String placementID, e91 adData, e91 directAttestationData);
}
