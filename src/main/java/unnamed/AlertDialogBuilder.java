/*
 * Wraps a Material dialog builder. Buttons go straight to it, while title, message, view and
 * cancelable wait in params until create copies them over and builds the dialog. The four
 * negative-button setters all add the same Cancel button.
 */
package unnamed;

import android.content.Context;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import org.picquantmedia.grafika.R;

/**
 * Builds the app's alert dialogs. Callers fill params (title, message, view, cancelable) and set
 * the buttons; create applies params and builds the dialog.
 */
public final class AlertDialogBuilder {
    public final DialogParams params;
    public final MaterialAlertDialogBuilder builder;

    public AlertDialogBuilder(Context context) {
        this.builder = new MaterialAlertDialogBuilder(context);
        // params is built from the builder's own context rather than the caller's, so it uses the
        // context the dialog is built with.
        this.params = new DialogParams(builder.getContext());
    }

    public final AlertDialogBuilder setPositiveButton(int textId, DialogInterface.OnClickListener listener) {
        builder.setPositiveButton(textId, listener);
        return this;
    }

    /**
     * The Cancel button; a null listener only closes the dialog.
     */
    public final AlertDialogBuilder setNegativeButton(DialogInterface.OnClickListener listener) {
        builder.setNegativeButton(R.string.cancel, listener);
        return this;
    }

    public final AlertDialogBuilder setNegativeAction(DialogInterface.OnClickListener listener) {
        return setNegativeButton(listener);
    }

    public final AlertDialogBuilder setCancelButton(DialogInterface.OnClickListener listener) {
        return setNegativeButton(listener);
    }

    public final AlertDialogBuilder setDialogListener(DialogInterface.OnClickListener listener) {
        return setNegativeButton(listener);
    }

    public final AlertDialog create() {
        DialogParams p = params;
        // A null field is skipped, so an unset title, message or view leaves that part out of the
        // dialog.
        if (p.title != null) {
            builder.setTitle(p.title);
        }
        if (p.message != null) {
            builder.setMessage(p.message);
        }
        if (p.view != null) {
            builder.setView(p.view);
        }
        // Applied on every create, so the cancelable flag in params always decides whether back or
        // an outside tap closes the dialog.
        builder.setCancelable(p.cancelable);
        return builder.create();
    }
}
