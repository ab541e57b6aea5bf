package unnamed;

import android.content.Context;

import androidx.activity.result.ActivityResultCallback;

import com.obritra.editor.color.ComplexColor;
import com.obritra.main.HomeFragment;

import java.util.ArrayList;
import java.util.Objects;
import java.util.UUID;

/**
 * kind 23: the project folder structure, a flat list of folders (entries) each knowing its own id
 * (requestId) and its parent's (parentId, null at the top). kind 12: the answer to the storage
 * permission asked before an export; the export starts once it is granted. kind 10: the host of a
 * colour picker (target, a BaseColorFragment), told of each colour the user picks. kind 15: a quick
 * action clicked on the home screen (target): the picker of the image it works on opens.
 */
public class ControllerAdapter implements ActivityResultCallback, ColorChangeListener, ValueReceiver {
    public final int kind;
    public final Object target;
    public final ArrayList entries;

    public ControllerAdapter(int kind) {
        this(kind, null);
    }

    public ControllerAdapter(int kind, Object target) {
        this.kind = kind;
        this.target = target;
        this.entries = kind == 23 ? new ArrayList() : null;
    }

    /**
     * The folder with the given id, or null.
     */
    public final ModelState findItemByUuid(UUID id) {
        for (Object entry : entries) {
            ModelState folder = (ModelState) entry;
            if (Objects.equals(folder.requestId, id)) {
                return folder;
            }
        }
        return null;
    }

    /**
     * The folders directly inside the folder with the given id; a null id gives the top folders.
     */
    public final ArrayList findItemsByUuid(UUID parentId) {
        ArrayList children = new ArrayList();
        for (Object entry : entries) {
            ModelState folder = (ModelState) entry;
            if (Objects.equals(folder.parentId, parentId)) {
                children.add(folder);
            }
        }
        return children;
    }

    @Override
    public final void onActivityResult(Object result) {
        switch (this.kind) {
            case 12: {
                ShareHost host = (ShareHost) this.target;
                Context context = host.getContext();
                if (Boolean.TRUE.equals(result) && context != null) {
                    host.startExport(context);
                }
                return;
            }
        }
    }

    @Override
    public final void onColorChanged(ComplexColor color) {
        switch (this.kind) {
            case 10:
                ((BaseColorFragment) this.target).colorEdited = true;
                ((BaseColorFragment) this.target).onColorChanged(color);
                return;
        }
    }

    @Override
    public final void accept(Object value) {
        switch (this.kind) {
            case 15:
                new FragmentActionRunnable((HomeFragment) this.target, ((QuickAction) value).ordinal()).run();
                return;
        }
    }
}
