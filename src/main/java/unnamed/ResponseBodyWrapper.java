/*
 * Response body built from a content type string, a length and a source; a and k return the length
 * and the source as given.
 */
package unnamed;

public final class ResponseBodyWrapper extends uh2 {
    
	public final String contentTypeString;
    public final long contentLength;
    public final ec2 source2;

    public ResponseBodyWrapper(String contentTypeString, long contentLength, ec2 source) {
        this.contentTypeString = contentTypeString;
        this.contentLength = contentLength;
        this.source2 = source;
    }

    @Override
    public final long a() {
        return this.contentLength;
    }

    @Override
    public final vr1 f() {
        String contentType = this.contentTypeString;
        // f parses the type with fn3.f on each call; a missing string, or one that fails to parse,
        // gives null instead of an exception.
        if (contentType != null) {
            try {
                return fn3.f(contentType);
            } catch (IllegalArgumentException e) {
                return null;
            }
        }
        return null;
    }

    @Override
    public final zo k() {
        return this.source2;
    }
}
