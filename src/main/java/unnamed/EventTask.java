package unnamed;

import android.content.Context;
import android.content.Intent;

import com.obritra.editor.EditorActivity;
import com.obritra.main.HomeFragment;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * A task whose kind picks what it runs:
 * kind 3 opens the editor on a new project made of the images the home screen passed on, with
 * the panel of the quick action (value) that picked them;
 * kind 6 delivers one queued event to a snapshot of registered listeners;
 * kind 28 is the token the event logger gets with a logged event, and running it does nothing.
 */
public final class EventTask implements Runnable {
    public final int kind;
    public final Object target;
    public final Object first;
    public final Object second;
    public final int value;

    public EventTask(HomeFragment fragment, List images, int action, int kind, boolean unused) {
        this.kind = kind;
        this.target = fragment;
        this.first = images;
        this.second = null;
        this.value = action;
    }

    public EventTask(CopyOnWriteArraySet listeners, int eventId, EventAction action, int kind) {
        this.kind = kind;
        this.target = listeners;
        this.first = action;
        this.second = null;
        this.value = eventId;
    }

    public EventTask(int kind, Object first, Object second) {
        this.kind = kind;
        this.target = null;
        this.first = first;
        this.second = second;
        this.value = 0;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 3: {
                HomeFragment fragment = (HomeFragment) this.target;
                Context context = fragment.getContext();
                if (context == null) {
                    return;
                }
                ArrayList images = new ArrayList((List) this.first);
                Intent intent = new Intent(context, EditorActivity.class)
                        .setAction("grafika.intent.action.new_project")
                        .putParcelableArrayListExtra("grafika.intent.extra.media", images);
                // The quick action's panel opens on the image: 0 adjust, 2 vectorize, 3 crop (1,
                // images picked on the home, opens none).
                if (this.value == 0) {
                    intent.putExtra("grafika.intent.extra.open_adjust", true);
                } else if (this.value == 2 && !images.isEmpty()) {
                    intent.putExtra("grafika.intent.extra.vectorize_media", (ColorSettings) images.get(0));
                } else if (this.value == 3) {
                    intent.putExtra("grafika.intent.extra.open_crop", true);
                }
                FontConstants.startActivity(context, intent);
                return;
            }
            case 6: {
                EventAction action = (EventAction) this.first;
                // Holders removed after the event was posted still get skipped here.
                for (Object item : (CopyOnWriteArraySet) this.target) {
                    ListenerHolder holder = (ListenerHolder) item;
                    if (!holder.removed) {
                        holder.pending = true;
                        action.invoke(holder.listener);
                    }
                }
                return;
            }
            default:
                return;
        }
    }
}
