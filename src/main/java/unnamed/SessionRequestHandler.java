/*
 * Handles a session request by filling a shared ItemHolder with the request, extras, a new
 * listener wrapper and, when a flag is on, the ads options. A new holder is then built from that
 * one and passed with the module provider and the parent of the app component to a
 * SessionComponentBuilder. The built component is prepared and then executed, and its result is
 * returned.
 */
package unnamed;

import android.os.Bundle;

public final class SessionRequestHandler extends SessionHandlerBase {
    public final AppComponent appComponent;
    public final ItemHolder itemHolder;
    public final ListenerHolder listenerHolder;
    public final AdsOptions adsOptions;
    public final ModuleProvider moduleProvider;

    public SessionRequestHandler(AppComponent appComponent, ItemHolder itemHolder, ModuleProvider moduleProvider, ListenerHolder listenerHolder, AdsOptions adsOptions) {
        this.appComponent = appComponent;
        this.itemHolder = itemHolder;
        this.moduleProvider = moduleProvider;
        this.listenerHolder = listenerHolder;
        this.adsOptions = adsOptions;
    }

    @Override // unnamed.SessionHandlerBase
    public final SessionResult handle(SessionRequest request, Bundle bundle, AdResponse adResponse, DualHandle dualHandle) {
        ItemHolder itemHolder = this.itemHolder;
        // Writes go into the shared holder field, so each call overwrites what the previous
        // request left there.
        itemHolder.request = request;
        itemHolder.extras = bundle;
        itemHolder.listenerWrapper = new SessionListenerWrapper(27, dualHandle, adResponse, this.listenerHolder);
        BooleanFlag booleanFlag = AdFeatureFlags.SESSION_FLAG;
        // The ads options are attached only when the session flag reads true; otherwise the holder
        // keeps whatever value it already had.
        if (((Boolean) SdkContainer.current.flags.read(booleanFlag)).booleanValue()) {
            itemHolder.adsOptions = this.adsOptions;
        }
        AppComponent parentComponent = this.appComponent.parent;
        // The component is built from a new holder made from the populated one, so the request,
        // extras and listener must be set before this line.
        ItemHolder itemHolder2 = new ItemHolder(itemHolder);
        ModuleProvider moduleProvider = this.moduleProvider;
        // The module provider is checked for the expected type before the builder receives it.
        Preconditions.checkInstance(moduleProvider, ModuleProvider.class);
        SessionComponent component = new SessionComponentBuilder(parentComponent, new RequestFactory(28), moduleProvider, itemHolder2, new DefaultProvider(), null, null).build();
        // The component's prepare result is passed straight to execute.
        return component.execute(component.prepare());
    }
}
