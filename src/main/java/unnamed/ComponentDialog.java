/*
 * A Dialog that serves as its own lifecycle owner, saved-state owner and back-navigation owner.
 * Every content-setting entry point first tags the window's decor view with this dialog under four
 * view-tree owner keys, and only then hands the content to Dialog. onCreate registers back
 * handling with the platform dispatcher on API 33 and later, restores saved state, then dispatches
 * ON_CREATE. onStart dispatches ON_RESUME, and onStop dispatches ON_DESTROY and then discards the
 * registry. Back presses go to a dispatcher held in a LazyValue instead of going straight to
 * Dialog.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.window.OnBackInvokedDispatcher;

import java.util.Objects;

import org.picquantmedia.grafika.R;

public class ComponentDialog extends Dialog implements Context2, SavedStateOwner {
    /**
     * Null until first needed and set back to null in onStop. getLifecycle, onCreate, onStart and
     * onStop each build a new LifecycleRegistry when they find null, so a dialog started again
     * after a stop gets a fresh registry.
     */
    public LifecycleRegistry lifecycleRegistry;
    /**
     * Its registry is what getSavedStateRegistry returns. onCreate restores into it from the
     * incoming bundle, and onSaveInstanceState writes it into the outgoing one.
     */
    public final ByteBufferHolder savedStateController;
    /**
     * Read through getValue and cast to BackPressedDispatcher in onBackPressed; it is built from
     * OwnerCallback tag 0 with this dialog.
     */
    public final LazyValue onBackPressedDispatcher;
    /**
     * Read through getValue and cast to BackInvokedCallbackHolder; it is built from OwnerCallback
     * tag 1 and registered with the platform dispatcher in onCreate on API 33 and later.
     */
    public final LazyValue onBackInvokedDispatcherHolder;

    public ComponentDialog(Context context, int themeResId) {
        // A null context fails here with NullPointerException before Dialog's constructor sees it.
        super((Context) Objects.requireNonNull(context), themeResId);
        this.savedStateController = new ByteBufferHolder(new StartStopState(this, new StateFactory(8, this)));
        this.onBackPressedDispatcher = new LazyValue(new OwnerCallback(this, 0));
        this.onBackInvokedDispatcherHolder = new LazyValue(new OwnerCallback(this, 1));
    }

    // Lets the back-pressed fallback reach Dialog's own handling.
    public static void callSuperOnBackPressed(ComponentDialog dialog) {
        dialog.superOnBackPressed();
    }

    /**
     * Creates the registry whenever the field is null, including after onStop has cleared it.
     */
    @Override
    public final LifecycleRegistry getLifecycle() {
        LifecycleRegistry lifecycleRegistry = this.lifecycleRegistry;
        if (lifecycleRegistry == null) {
            lifecycleRegistry = new LifecycleRegistry(this);
            this.lifecycleRegistry = lifecycleRegistry;
        }
        return lifecycleRegistry;
    }

    @Override
    public void addContentView(View view, ViewGroup.LayoutParams layoutParams) {
        Objects.requireNonNull(view);
        // Owners are tagged before the view is attached, the same as in every setContentView
        // overload.
        setViewTreeOwners();
        super.addContentView(view, layoutParams);
    }

    public final BackInvokedCallbackHolder getOnBackInvokedDispatcherHolder() {
        return (BackInvokedCallbackHolder) this.onBackInvokedDispatcherHolder.getValue();
    }

    /**
     * Sets four view-tree owner tags on the decor view, each pointing at this dialog. The window
     * is fetched again for each tag, and a null window or a null decor view throws
     * NullPointerException.
     */
    public final void setViewTreeOwners() {
        Window window = getWindow();
        Objects.requireNonNull(window);
        View decorView = window.getDecorView();
        Objects.requireNonNull(decorView);
        decorView.setTag(R.id.view_tree_lifecycle_owner, this);

        Window window2 = getWindow();
        Objects.requireNonNull(window2);
        View decorView2 = window2.getDecorView();
        Objects.requireNonNull(decorView2);
        decorView2.setTag(R.id.view_tree_on_back_pressed_dispatcher_owner, this);

        Window window3 = getWindow();
        Objects.requireNonNull(window3);
        View decorView3 = window3.getDecorView();
        Objects.requireNonNull(decorView3);
        decorView3.setTag(R.id.view_tree_saved_state_registry_owner, this);

        Window window4 = getWindow();
        Objects.requireNonNull(window4);
        View decorView4 = window4.getDecorView();
        Objects.requireNonNull(decorView4);
        decorView4.setTag(R.id.view_tree_navigation_event_dispatcher_owner, this);
    }

    /**
     * Every back press goes to the dispatcher; Dialog's default handling runs only when something
     * calls callSuperOnBackPressed.
     */
    @Override
    public final void onBackPressed() {
        ((BackPressedDispatcher) this.onBackPressedDispatcher.getValue()).handleBackPressed();
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // OnBackInvokedDispatcher exists only from API 33, so on older devices back handling
        // depends on onBackPressed alone.
        if (Build.VERSION.SDK_INT >= 33) {
            BackInvokedCallbackHolder onBackInvokedDispatcherHolder = getOnBackInvokedDispatcherHolder();
            OnBackInvokedDispatcher onBackInvokedDispatcher = getOnBackInvokedDispatcher();
            Objects.requireNonNull(onBackInvokedDispatcher);
            onBackInvokedDispatcherHolder.register(onBackInvokedDispatcher);
        }
        // Saved state is restored before ON_CREATE is dispatched, so observers reacting to
        // ON_CREATE can already read it.
        this.savedStateController.performRestore(bundle);
        LifecycleRegistry lifecycleRegistry = this.lifecycleRegistry;
        if (lifecycleRegistry == null) {
            lifecycleRegistry = new LifecycleRegistry(this);
            this.lifecycleRegistry = lifecycleRegistry;
        }
        lifecycleRegistry.handleLifecycleEvent(Event.ON_CREATE);
    }

    @Override
    public final Bundle onSaveInstanceState() {
        // The controller's state is written into the same bundle that Dialog produced, so view
        // state and registry state are returned together.
        Bundle onSaveInstanceState = super.onSaveInstanceState();
        Objects.requireNonNull(onSaveInstanceState);
        this.savedStateController.performSave(onSaveInstanceState);
        return onSaveInstanceState;
    }

    @Override
    public void onStart() {
        super.onStart();
        LifecycleRegistry lifecycleRegistry = this.lifecycleRegistry;
        if (lifecycleRegistry == null) {
            lifecycleRegistry = new LifecycleRegistry(this);
            this.lifecycleRegistry = lifecycleRegistry;
        }
        // This class dispatches ON_RESUME here and sends no ON_START or ON_PAUSE of its own.
        lifecycleRegistry.handleLifecycleEvent(Event.ON_RESUME);
    }

    @Override
    public void onStop() {
        LifecycleRegistry lifecycleRegistry = this.lifecycleRegistry;
        if (lifecycleRegistry == null) {
            lifecycleRegistry = new LifecycleRegistry(this);
            this.lifecycleRegistry = lifecycleRegistry;
        }
        // ON_DESTROY goes out before the registry is dropped and before Dialog's own onStop runs.
        lifecycleRegistry.handleLifecycleEvent(Event.ON_DESTROY);
        this.lifecycleRegistry = null;
        super.onStop();
    }

    @Override
    public final DocumentNode getSavedStateRegistry() {
        return (DocumentNode) this.savedStateController.registry;
    }

    @Override
    public void setContentView(int layoutResID) {
        // Called before inflation so the tags are already on the decor view when the layout is
        // attached.
        setViewTreeOwners();
        super.setContentView(layoutResID);
    }

    @Override
    public void setContentView(View view) {
        Objects.requireNonNull(view);
        setViewTreeOwners();
        super.setContentView(view);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams layoutParams) {
        Objects.requireNonNull(view);
        setViewTreeOwners();
        super.setContentView(view, layoutParams);
    }

    /**
     * Reached only through callSuperOnBackPressed, because the public onBackPressed is overridden
     * and final.
     */
    private void superOnBackPressed() {
        super.onBackPressed();
    }
}
