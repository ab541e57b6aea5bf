package unnamed;

/** A spring towards finalPosition; updateValues steps a value and velocity by a time in ms. */
public abstract class SpringModel {
    public double finalPosition;
    public double velocityThreshold;
    public double valueThreshold;

    public abstract SpringState updateValues(double value, double velocity, long deltaMs);
}
