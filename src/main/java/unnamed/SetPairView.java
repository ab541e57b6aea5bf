package unnamed;

import java.util.Set;

/** A view over two sets: the elements of the first, then those of the second not in the first. */
public final class SetPairView {
    public final Set first;
    public final Set second;

    public SetPairView(Set first, Set second) {
        this.first = first;
        this.second = second;
    }
}
