package unnamed;

/** Fetches the advertising id on a background thread. */
public class AdIdFetcher {
}
