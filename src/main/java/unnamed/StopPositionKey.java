package unnamed;

import java.util.List;
import java.util.function.ToDoubleFunction;

/**
 * Sort key of a gradient stop index: the stop's position.
 */
public final class StopPositionKey implements ToDoubleFunction<Integer> {
    public final List<Double> positions;

    public StopPositionKey(List<Double> positions) {
        this.positions = positions;
    }

    @Override
    public final double applyAsDouble(Integer index) {
        return positions.get(index);
    }
}
