package unnamed;

import android.content.Context;
import android.view.View;

/**
 * What an AlertDialogBuilder puts in its dialog: the title, the message, a custom view and
 * whether the dialog can be cancelled; context is the builder's themed context.
 */
public final class DialogParams {
    public final Context context;
    public CharSequence title;
    public CharSequence message;
    public View view;
    public boolean cancelable = true;

    public DialogParams(Context context) {
        this.context = context;
    }
}
