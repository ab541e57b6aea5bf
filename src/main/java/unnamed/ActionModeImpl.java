/*
 * Implements an action mode bound to one bar presenter: title, subtitle and custom view calls go
 * straight to the presenter's context view f, and the menu built here holds this object as its v.
 * Menu item selections reach the callback's s object, and menu changes re-run g and then the
 * presenter's t3. The effects of a, g and z happen only while this mode is still the presenter's
 * i. Finishing clears that link and the callback, so later calls change nothing.
 */
package unnamed;

import android.content.Context;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.widget.ActionBarContextView;

import java.lang.ref.WeakReference;

public final class ActionModeImpl extends x3 implements ms1 {
    public na5 callback;
    public final Context context;
    public WeakReference customViewRef;
    public final os1 menu;
    public final mc3 actionBarPresenter;

    public ActionModeImpl(mc3 actionBar, Context context, na5 callback) {
        this.actionBarPresenter = actionBar;
        this.context = context;
        this.callback = callback;
        // The menu is made per mode and linked back to this object before the constructor returns,
        // so it already refers to this mode when callers fetch it through c.
        os1 newMenu = new os1(context);
        newMenu.C = 1;
        this.menu = newMenu;
        this.menu.v = this;
    }

    @Override
    public final void a() {
        // Finishing acts only while the presenter still points at this mode; a second call finds i
        // cleared and does nothing.
        if (this.actionBarPresenter.i == this) {
            mc3 actionBar = this.actionBarPresenter;
            // When the presenter's p flag is set, the mode and its callback are parked in j and k
            // instead of calling t right away.
            if (actionBar.p) {
                actionBar.j = this;
                actionBar.k = this.callback;
            } else {
                this.callback.t(this);
            }
            // Dropping the callback makes j return false and z do nothing from here on.
            this.callback = null;
            this.actionBarPresenter.a(false);
            ActionBarContextView actionBarContextView = this.actionBarPresenter.f;
            if (actionBarContextView.B == null) {
                actionBarContextView.e();
            }
            this.actionBarPresenter.c.setHideOnContentScrollEnabled(this.actionBarPresenter.u);
            // Clearing i last is what turns later calls to a, g and z into no-ops for this mode.
            this.actionBarPresenter.i = null;
        }
    }

    @Override
    public final View b() {
        WeakReference weakReference = this.customViewRef;
        if (weakReference != null) {
            return (View) weakReference.get();
        }
        return null;
    }

    @Override
    public final os1 c() {
        return this.menu;
    }

    @Override
    public final MenuInflater d() {
        return new yv2(this.context);
    }

    @Override
    public final CharSequence e() {
        return this.actionBarPresenter.f.getSubtitle();
    }

    @Override
    public final CharSequence f() {
        return this.actionBarPresenter.f.getTitle();
    }

    @Override
    public final void g() {
        if (this.actionBarPresenter.i == this) {
            // w and v bracket the callback's v call, and the finally block runs v even if the
            // callback throws.
            this.menu.w();
            try {
                this.callback.v(this, this.menu);
            } finally {
                this.menu.v();
            }
        }
    }

    @Override
    public final boolean h() {
        return this.actionBarPresenter.f.J;
    }

    @Override
    public final void i(View view) {
        this.actionBarPresenter.f.setCustomView(view);
        // Only a weak reference is kept, so b returns null once the view is collected, or if none
        // was ever set.
        this.customViewRef = new WeakReference(view);
    }

    @Override
    public final boolean j(os1 menuBuilder, MenuItem menuItem) {
        if (this.callback != null) {
            return ((om2) this.callback.s).s(this, menuItem);
        }
        return false;
    }

    @Override
    public final void k(int i) {
        // Resource ids are resolved through the presenter's a resources and then handled like a
        // plain subtitle string.
        this.l(this.actionBarPresenter.a.getResources().getString(i));
    }

    @Override
    public final void l(CharSequence charSequence) {
        this.actionBarPresenter.f.setSubtitle(charSequence);
    }

    @Override
    public final void m(int i) {
        this.n(this.actionBarPresenter.a.getResources().getString(i));
    }

    @Override
    public final void n(CharSequence charSequence) {
        this.actionBarPresenter.f.setTitle(charSequence);
    }

    @Override
    public final void o(boolean bl) {
		// The flag is kept in the inherited s field as well as passed to the context view.
		this.s = bl;
		this.actionBarPresenter.f.setTitleOptional(bl);
    }

    @Override
    public final void z(os1 menuBuilder) {
        if (this.callback != null) {
            this.g();
            t3 actionMenuPresenter = this.actionBarPresenter.f.u;
            if (actionMenuPresenter != null) {
                actionMenuPresenter.l();
            }
        }
    }
}
