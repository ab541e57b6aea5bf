package unnamed;

/**
 * What a page of device images is loaded for: the folder (null for all folders), the name filter
 * and whether SVG images are listed. kind says which screen asks.
 */
public final class LoadRequest {
    public final int kind;
    public FileInfo folder;
    public String query;
    public boolean allowSvg;

    public LoadRequest(int kind) {
        this.kind = kind;
    }
}
