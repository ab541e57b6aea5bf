/*
 * Builds one static CacheOwner named "Phenotype.API" from a fixed client builder and key when the
 * class initializes.
 */
package unnamed;

public abstract class ApiConstants {
    public static final CacheOwner API;

    static {
        EditorCallbacks2 clientKey = new EditorCallbacks2(7);
        ApiClientBuilder clientBuilder = new ApiClientBuilder(9);
        int flags = 1 & 4;
        API = new CacheOwner(4, "Phenotype.API", clientBuilder, clientKey);
    }
}
