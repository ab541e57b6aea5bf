package unnamed;

import androidx.core.graphics.Insets;

import java.util.ArrayList;

/** Keeps the last system and stable insets and the entries told when they change. */
public class InsetsDispatcher {
    public final ArrayList listeners = new ArrayList();
    public Insets systemInsets;
    public Insets stableInsets;
}
