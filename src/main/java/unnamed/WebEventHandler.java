/*
 * Message listener whose behaviour is chosen by an int fixed at construction, applied to a target
 * object of matching type. Case 0 fetches from a ResultSource and routes failures to a handler,
 * but only while the failure-logging flag is on. Case 1 sets a BrowserRenderer's render-in-browser
 * state from the message. Any other value, including the 2 set by the Context constructor, treats
 * the target as a CookieManager. In that case it either clears the cookies of the configured
 * domain or sets a given cookie on it.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.webkit.CookieManager;

import java.util.HashMap;
import java.util.List;

public final class WebEventHandler implements MessageListener {
    /**
     * 0 and 1 pick their own cases; every other value falls to the cookie branch.
     */
    public final int switching_field;
    public final Object unboxed_param;

    public WebEventHandler(int i, Object obj) {
        this.switching_field = i;
        this.unboxed_param = obj;
    }

    public WebEventHandler(Context context) {
        this.switching_field = 2;
        // Mode 2 reaches the default branch, so the created object is cast to CookieManager there.
        this.unboxed_param = AppContext.INSTANCE.webFactory.create();
    }

    @Override
    public final void handle(HashMap params) {
        int mode = this.switching_field;
        Object target = this.unboxed_param;
        switch (mode) {
            case 0:
                BooleanFlag booleanFlag = AdFeatureFlags.FAILURE_LOGGING;
                // Nothing happens when failure logging is off.
                if (((Boolean) SdkContainer.services.flags.get(booleanFlag)).booleanValue()) {
                    // Failures of any Throwable type from the fetch are passed to
                    // FailureHandler.INSTANCE on ExecutorHolder.executor.
                    ResultData wrap = ResultData.wrap(((ResultSource) target).fetch(true));
                    ApkSigningUtils.catchFuture(wrap, Throwable.class, FailureHandler.INSTANCE, ExecutorHolder.executor);
                    return;
                }
                return;
            case 1:
                String renderInBrowser = (String) params.get("render_in_browser");
                // A missing or empty value is ignored; parseBoolean yields true only for "true" in
                // any case, so "yes" gives false. A setter exception is rethrown as
                // IllegalStateException.
                if (!TextUtils.isEmpty(renderInBrowser)) {
                    try {
                        ((BrowserRenderer) target).setRenderInBrowser(Boolean.parseBoolean(renderInBrowser));
                        return;
                    } catch (Exception e) {
                        throw new IllegalStateException("Invalid render_in_browser state", e);
                    }
                } else {
                    return;
                }
            default:
                CookieManager cookieManager = (CookieManager) target;
                // With a null cookie manager the message is ignored.
                if (cookieManager != null) {
                    String cookieValue = (String) params.get("cookie");
                    // The presence of "clear" wins over "cookie" even when both are given, and its
                    // value is never read.
                    if (((String) params.get("clear")) != null) {
                        BooleanFlag domainFlag = AdFeatureFlags.COOKIE_DOMAIN;
                        String cookieUrl = (String) SdkContainer.services.flags.get(domainFlag);
                        String cookie = cookieManager.getCookie(cookieUrl);
                        if (cookie != null) {
                            // For a cookie string a=1;b=2 the parts a=1 and b=2 yield names a and
                            // b, and each is set again as the name followed by the suffix.
                            List splitToList = LoadRequest.of(new CharSeparator(';')).splitToList(cookie);
                            // Overwrite every cookie name with the configured suffix to clear it
                            for (int i = 0; i < splitToList.size(); i++) {
                                LoadRequest of = LoadRequest.of(new CharSeparator('='));
                                String part = (String) splitToList.get(i);
                                // Called only for the NullPointerException it throws on a null
                                // part.
                                part.getClass();
                                SplitIterator it = (SplitIterator) ((SplitStrategy) of.splitter).split(of, part);
                                if (it.hasNext()) {
                                    String name = (String) it.next();
                                    BooleanFlag suffixFlag = AdFeatureFlags.COOKIE_SUFFIX;
                                    String suffix = (String) SdkContainer.services.flags.get(suffixFlag);
                                    cookieManager.setCookie(cookieUrl, String.valueOf(name).concat(String.valueOf(suffix)));
                                } else {
                                    StringBuilder sb = new StringBuilder(String.valueOf(0).length() + 70);
                                    sb.append("position (0) must be less than the number of elements that remained (0)");
                                    throw new IndexOutOfBoundsException(sb.toString());
                                }
                            }
                            return;
                        }
                        return;
                    } else if (!TextUtils.isEmpty(cookieValue)) {
                        BooleanFlag domainFlag = AdFeatureFlags.COOKIE_DOMAIN;
                        cookieManager.setCookie((String) SdkContainer.services.flags.get(domainFlag), cookieValue);
                        return;
                    } else {
                        return;
                    }
                } else {
                    return;
                }
        }
    }
}
