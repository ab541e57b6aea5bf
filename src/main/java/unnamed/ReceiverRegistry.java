package unnamed;

import java.util.HashMap;

/** Local receivers and the intent filters they registered with. */
public class ReceiverRegistry {
    public final HashMap receivers = new HashMap();
}
