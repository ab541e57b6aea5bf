/*
 * Model loader that accepts Uri models with an http or https scheme. It loads them by wrapping the
 * Uri's string in a GlideUrl and handing that to another loader.
 */
package unnamed;

import android.net.Uri;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public final class HttpUriLoader implements ModelLoader {
    public static final Set<String> SUPPORTED_SCHEMES = Collections.unmodifiableSet(new HashSet(Arrays.asList("http", "https")));
    public final ModelLoader modelLoader;

    public HttpUriLoader(ModelLoader modelLoader) {
        this.modelLoader = modelLoader;
    }

    @Override
    public boolean handles(Object model) {
        // The cast is unchecked, so a model that is not a Uri throws ClassCastException. A Uri
        // without a scheme gives null, which the set does not contain, so the result is false.
        Uri uri = (Uri) model;
        return SUPPORTED_SCHEMES.contains(uri.getScheme());
    }

    @Override
    public ResourceRequest buildLoadData(Object model, int width, int height, Options options) {
        Uri uri = (Uri) model;
        return this.modelLoader.buildLoadData(new GlideUrl(uri.toString()), width, height, options);
    }
}
