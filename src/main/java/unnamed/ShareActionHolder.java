/*
 * Holds one public, mutable ShareHost reference, null until some caller assigns it.
 */
package unnamed;

public class ShareActionHolder {
    public ShareHost host;
}
