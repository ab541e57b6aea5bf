package unnamed;

/**
 * Track selection settings shared by every selector: whether audio is kept to the channel count the
 * device can play.
 */
public abstract class TrackParametersBase {
    public final boolean constrainChannelCount;

    public TrackParametersBase(TrackParametersBuilder builder) {
        this.constrainChannelCount = builder.constrainChannelCount;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        return this.constrainChannelCount == ((TrackParametersBase) obj).constrainChannelCount;
    }

    @Override
    public int hashCode() {
        return 31 + (this.constrainChannelCount ? 1 : 0);
    }
}
