package unnamed;

/**
 * What the create-document screen is opened with: the suggested file name and the MIME type of
 * the file to create.
 */
public final class ExportResult {
    public final String name;
    public final String mimeType;

    public ExportResult(String name, String mimeType) {
        this.name = name;
        this.mimeType = mimeType;
    }
}
