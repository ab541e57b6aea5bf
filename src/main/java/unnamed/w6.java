package unnamed;

import android.os.Bundle;

/** Receives analytics events by name. */
public interface w6 {
    void w(String name, Bundle params);
}
