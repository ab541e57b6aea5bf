package unnamed;

/** What an event upload is for: a backend and its events. */
public class UploadTarget {
}
