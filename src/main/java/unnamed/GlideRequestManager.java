/*
 * Glide request manager whose builders are created as AppRequestBuilder by as(). It keeps request
 * options as AppRequestConfig. The other overrides only narrow the superclass results by casting.
 */
package unnamed;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import java.io.File;

public final class GlideRequestManager extends RequestManager {
    public GlideRequestManager(com.bumptech.glide.Glide glide, LifecycleSource lifecycle, ManagerTreeNode treeNode, Context context) {
        super(glide, lifecycle, treeNode, context);
    }

    @Override
    public final TypedRequestBuilder as(Class cls) {
        return new AppRequestBuilder(this.glide, this, cls, this.context);
    }

    @Override
    public final TypedRequestBuilder l() {
        // The cast assumes the superclass result is an AppRequestBuilder. The same assumption
        // holds in n, asDrawable and both load overloads.
        return (AppRequestBuilder) super.l();
    }

    @Override
    public final TypedRequestBuilder n() {
        return (AppRequestBuilder) super.n();
    }

    @Override
    public final TypedRequestBuilder asDrawable() {
        return (AppRequestBuilder) as(Drawable.class);
    }

    @Override
    public final void setRequestOptions(BaseRequestConfig options) {
        if (options instanceof AppRequestConfig) {
            super.setRequestOptions(options);
        } else {
            // Options of any other class are applied onto a fresh AppRequestConfig before being
            // stored. Options that already are one are passed through unchanged.
            super.setRequestOptions(new AppRequestConfig().apply(options));
        }
    }

    @Override
    public final TypedRequestBuilder load(Uri uri) {
        return (AppRequestBuilder) super.load(uri);
    }

    @Override
    public final TypedRequestBuilder load(File file) {
        return (AppRequestBuilder) super.load(file);
    }
}
