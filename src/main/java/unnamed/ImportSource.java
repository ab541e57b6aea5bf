package unnamed;

/**
 * A file offered for import: its uri, display name and MIME type, each empty when unknown.
 */
public final class ImportSource {
    public final String uri;
    public final String name;
    public final String mimeType;

    public ImportSource(String uri, String name, String mimeType) {
        this.uri = uri;
        this.name = name;
        this.mimeType = mimeType;
    }
}
