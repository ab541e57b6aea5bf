/*
 * Applies one method argument to an HttpRequestSpec, with the kind choosing how. Kind 0 copies
 * each name and value pair of an HttpHeaders argument into the request's headers. Any other kind
 * sets the relative URL from the argument's toString. A null argument throws the error from
 * Checks.parameterError, which is given the method and the parameter index.
 */
package unnamed;

import java.lang.reflect.Method;

public final class HeaderAndUrlHandler extends MiscHelpers {
    public final int kind;
    public final Method method;
    public final int index;

    public HeaderAndUrlHandler(Method method, int index, int kind) {
        this.kind = kind;
        this.method = method;
        this.index = index;
    }

    @Override
    public final void writeTo(HttpRequestSpec requestBuilder, Object obj) {
        switch (this.kind) {
            case 0:
                HttpHeaders headers = (HttpHeaders) obj;
                if (headers == null) {
                    throw Checks.parameterError(this.method, this.index, "Headers parameter must not be null.");
                }
                ActionHandler actionHandler = requestBuilder.headers;
                // getClass() throws NullPointerException before any pair is added if the request
                // has no header holder.
                actionHandler.getClass();
                int size = headers.size();
                // Pairs are handed to addHeaderPair in index order, one call per pair.
                for (int i = 0; i < size; i++) {
                    String name = headers.name(i);
                    String value = headers.value(i);
                    ApkSigningUtils.addHeaderPair(actionHandler, name, value);
                }
                return;
            default:
                if (obj == null) {
                    throw Checks.parameterError(this.method, this.index, "@Url parameter is null.");
                }
                requestBuilder.relativeUrl = obj.toString();
                return;
        }
    }
}
