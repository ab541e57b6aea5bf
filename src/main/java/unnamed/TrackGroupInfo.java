package unnamed;

/** A group of tracks that present the same content; length is how many tracks it holds. */
public class TrackGroupInfo {
    public int length;
}
