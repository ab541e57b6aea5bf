package unnamed;

import android.view.View;

import androidx.fragment.app.Fragment;

import com.obritra.editor.controls.NativeEditorControls;

/** A control panel that animates after sending its command; timing gives the animation's delay and length. */
public class AnimatedControlFragment extends Fragment {
    public NativeEditorControls editorControls;
    public View rootView;
    public final Timing timing = new Timing();

    public static final class Timing {
        public long delay;
        public long duration;
    }
}
