package unnamed;

import android.os.Bundle;

/** Logs an event with its parameters. */
public interface ia1 {
    void t(Bundle params);
}
