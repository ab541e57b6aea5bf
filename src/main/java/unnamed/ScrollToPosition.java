package unnamed;

import androidx.recyclerview.widget.RecyclerView;

/** Scrolls a list so the position its source gives is fully in view. */
public class ScrollToPosition {
    public RecyclerView recyclerView;
    public PositionSource positionSource;

    public interface PositionSource {
        int getPosition();
    }
}
