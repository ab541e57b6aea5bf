package unnamed;

import android.view.View;
import android.widget.EditText;

import com.obritra.platform.AndroidUtils;

import org.picquantmedia.grafika.R;

/**
 * The search field of a list screen (the search card with its text field). The callback given to
 * attach gets the query as it is typed; listener gets it once typing has paused for 300 ms.
 */
public final class SearchBar {
    public View view;
    public EditText input;
    public ValueReceiver callback;
    public ValueReceiver listener;
    /** Run first when the search opens: the screen shows its search field (may be null). */
    public Runnable onActivate;
    public final TaskRunnable dispatchTask = new TaskRunnable(22, this);

    /** Binds to the search views inside root; a search button, when given, opens the search. */
    public final void attach(View root, ValueReceiver callback, View searchButton) {
        this.callback = callback;
        this.view = root.findViewById(R.id.search_card);
        this.input = root.findViewById(R.id.et_search);
        if (input != null) {
            input.addTextChangedListener(new TextChangeWatcher(2, this));
        }
        if (searchButton != null) {
            searchButton.setOnClickListener(v -> activate());
        }
    }

    /** The typed text without surrounding blanks; empty when there is no field. */
    public final String getQuery() {
        return input != null ? input.getText().toString().trim() : "";
    }

    /** Opens the search: focuses the field and shows the keyboard. */
    public final void activate() {
        if (onActivate != null) {
            onActivate.run();
        }
        if (input != null) {
            AndroidUtils.requestFocusAndShowKeyboard(input);
        }
    }

    public final void onQueryChanged() {
        if (callback != null) {
            callback.accept(getQuery());
        }
        MainHandler.handler.removeCallbacks(dispatchTask);
        MainHandler.handler.postDelayed(dispatchTask, 300L);
    }
}
