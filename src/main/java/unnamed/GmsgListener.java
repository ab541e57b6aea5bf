/*
 * A message listener that holds three behaviours in one class, chosen by kind. Each constructor
 * sets kind and gives its own meaning to the four shared Object fields. Kind 1 forwards messages
 * to a delegate only while a weakly held referent is alive. Kind 2 handles a click message by
 * resolving its "u" URL asynchronously. Kind 0 opens the "u" URL through a weakly held host.
 */
package unnamed;

import android.text.TextUtils;

import com.google.common.util.concurrent.ListenableFuture;

import java.lang.ref.WeakReference;
import java.util.Map;

public final class GmsgListener implements Listener3 {
    public final Object source;
    public final Object target;
    public final Object owner;
    /**
     * The value is 0, 1 or 2, and it decides how onMessage casts the other four fields.
     */
    public final int kind;
    public final Object delegate;

    public GmsgListener(ClickTracker clickTracker, ClickSession clickSession, UrlOpener urlOpener, ClickOptions clickOptions) {
        this.kind = 2;
        this.source = clickTracker;
        this.delegate = clickSession;
        this.target = urlOpener;
        this.owner = clickOptions;
    }

    public GmsgListener(RemoteConfigClient remoteConfigClient, WeakReference weakReference, String key, Listener3 listener) {
        this.kind = 1;
        this.owner = remoteConfigClient;
        this.source = weakReference;
        this.target = key;
        this.delegate = listener;
    }

    @Override
    public final void onMessage(Object sender, Map map) {
        switch (this.kind) {
            case 1:
                Object referent = ((WeakReference) this.source).get();
                // Once the referent has been collected, the listener removes itself from the
                // client under its key, so later messages stop arriving.
                if (referent == null) {
                    ((RemoteConfigClient) this.owner).unregisterListener((String) this.target, this);
                    return;
                } else {
                    ((Listener3) this.delegate).onMessage(referent, map);
                    return;
                }
            case 2:
                GmsgSource gmsgSource = (GmsgSource) sender;
                // Signals are applied before the URL check, so they are recorded even when "u" is
                // missing.
                ClickGmsgs.applySignals(map, (ClickTracker) this.source);
                String url = (String) map.get("u");
                if (url == null) {
                    int level = AdsLogger.level;
                    AdsLogger.log("URL missing from click GMSG.");
                    return;
                } else {
                    ClickOptions clickOptions = (ClickOptions) this.owner;
                    UrlOpener urlOpener = (UrlOpener) this.target;
                    ClickSession clickSession = (ClickSession) this.delegate;
                    // The URL is resolved asynchronously. When the future completes, the task runs
                    // the MenuPopup on the shared executor, with the sender, session, opener and
                    // options.
                    ListenableFuture future = ClickGmsgs.resolveUrl(gmsgSource, url);
                    MenuPopup menuPopup = new MenuPopup(gmsgSource, clickSession, urlOpener, clickOptions, 19);
                    ResultKey resultKey = ExecutorHolder.executor;
                    future.addListener(new ColorPostTask(0, future, menuPopup), resultKey);
                    return;
                }
            default:
                GmsgHost gmsgHost = (GmsgHost) ((WeakReference) this.source).get();
                String clickUrl = (String) map.get("u");
                // Does nothing if the host has been collected or the URL is null or empty.
                if (gmsgHost != null && !TextUtils.isEmpty(clickUrl)) {
                    ((UrlOpener) this.target).open(clickUrl, (VendorAdapter) this.delegate, (UrlOptions) this.owner, gmsgHost.clickInfo);
                    return;
                }
                return;
        }
    }

    public GmsgListener(GmsgHost gmsgHost, UrlOpener urlOpener, VendorAdapter vendorAdapter, UrlOptions urlOptions) {
        this.kind = 0;
        // Only a weak reference to the host is kept, so this listener does not keep the host
        // alive.
        this.source = new WeakReference(gmsgHost);
        this.target = urlOpener;
        this.delegate = vendorAdapter;
        this.owner = urlOptions;
    }
}
