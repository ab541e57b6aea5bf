package unnamed;

import android.os.IBinder;

/** Told when the bound service dies. */
public abstract class ServiceDeathRecipient implements IBinder.DeathRecipient {
}
