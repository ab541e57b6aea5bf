/*
 * Toolbox screen that builds a colour palette from a chosen image. onCreate sets a default of five
 * colours, registers the image picker and, if the arguments carry an "image", starts loading it at
 * once. loadImage replaces any running load with a new TaskState whose work runs on the background
 * executor, while a runnable with the loading text is posted to the main handler after 300 ms.
 * onViewCreated binds the buttons and the colour-count control, which reloads the image on change.
 * updateViews mirrors the fields into the views.
 */
package unnamed;

import androidx.activity.result.ActivityResultLauncher;
import android.content.Context;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.obritra.editor.EditorActivity;
import com.obritra.editor.ui.color.views.ColorPaletteView;
import com.obritra.ui.views.ValueControlsLayout;

import org.picquantmedia.grafika.R;

public class NewImagePaletteFragment extends BaseToolboxFragment {

    /**
     * Starts at 5. The control clamps it to at least 1.
     */
    public int colorCount;
    public ActivityResultLauncher imagePicker;
    public ImageView imageView;
    public Metadata palette;
    /**
     * The save button is enabled only while this is non-null.
     */
    public int[] colors;
    public ColorSettings selectedImage;
    public ResolvedImage pendingImage;

    public TaskState loadingTask;

    public ColorPaletteView paletteView;

    public ValueControlsLayout controlsLayout;

    public Button pickImageButton;
    public View controlsContainer;
    public Button saveButton;

    @Override
    public final boolean isSupported(ItemState state) {
        return true;
    }

    @Override
    public final int getLayoutResId() {
        return R.layout.fragment_new_image_palette;
    }

    @Override
    public final String getTitle() {
        return N(R.string.new_palette);
    }

    public final void loadImage(ColorSettings image) {
        // Stored before the context and activity checks, so the image stays selected even when no
        // load starts, and updateViews will then show the controls.
        selectedImage = image;
        // Captured now, so this load keeps the count it was started with even if the control
        // changes it later.
        int colorCount = this.colorCount;
        Context context = I();
        if (context == null) {
            return;
        }
        TaskState taskState = loadingTask;
        // The previous task gets its runOnce call and is dropped before a new one is tracked, so
        // at most one load is recorded in loadingTask.
        if (taskState != null) {
            taskState.runOnce();
            this.loadingTask = null;
        }
        EditorActivity activity = getEditorActivity();
        if (activity == null) {
            return;
        }
        TaskState task = new TaskState();
        task.setProgress(-1);
        this.loadingTask = task;

        final DispatchTask dispatchTask = new DispatchTask(this, task, activity, image, colorCount, context);
        final String message = N(R.string.loading_dots);
        final TaskRunnable5 loading = new TaskRunnable5(11, activity, task, message);
        EditorActivity editorActivity = activity;
        // The runnable is registered in trackerCallbacks under the task before it is posted or
        // handed to the background work.
        editorActivity.trackerCallbacks.put(task, loading);

        MainHandler.handler.postDelayed(loading, 300L);
        MainHandler.executor.execute(
                new BackgroundTask(editorActivity, dispatchTask, loading, task, 2));

    }

    public final void updateViews() {
        View v = getView();
        // getView is null before the view is created and after it is destroyed, so calls made then
        // change nothing. The fields used below are set in onViewCreated.
        if (v == null) {
            return;
        }

        controlsLayout.refreshDisplay();
        paletteView.setPalette(palette);
        saveButton.setEnabled(colors != null);
        if (selectedImage == null) {
            // With no image, only the pick button shows. Once an image is selected, the controls
            // replace it.
            pickImageButton.setVisibility(View.VISIBLE);
            controlsContainer.setVisibility(View.GONE);
        } else {
            pickImageButton.setVisibility(View.GONE);
            controlsContainer.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.palette = new Metadata();
        this.colorCount = 5;

        ResultContract contract = new ResultContract(10);
        imagePicker = (ActivityResultLauncher) n0(new ConfigHolder(20, this), contract);

        Bundle args = getArguments();
        if (args != null) {
            // Only a ColorSettings under "image" triggers a load, and this happens before any view
            // exists. Any other value, or no arguments, leaves the screen empty.
            Parcelable obj = args.getParcelable("image");
            if (obj instanceof ColorSettings) {
                ColorSettings image = (ColorSettings) obj;
                this.pendingImage = null;
                this.loadImage(image);
            }
        }
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        this.imageView = view.findViewById(R.id.image);
        this.pickImageButton = view.findViewById(R.id.btn_pick_image);
        // Each button gets its own PaletteClickListener, told apart by the index 0, 1 or 2.
        this.pickImageButton.setOnClickListener(new PaletteClickListener(this, 0));
        view.findViewById(R.id.btn_change_image).setOnClickListener(new PaletteClickListener(this, 1));
        this.controlsContainer = view.findViewById(R.id.container_controls);

        this.saveButton = view.findViewById(R.id.btn_save);
        this.saveButton.setOnClickListener(new PaletteClickListener(this, 2));

        this.paletteView = view.findViewById(R.id.palette);
        this.paletteView.setPalette(this.palette);
        this.controlsLayout = view.findViewById(R.id.controls_color_count);
        this.controlsLayout.setHostFragment(this);
        // The number of colours taken from the image; a change extracts the palette again.
        this.controlsLayout.setCallback(new ValueModel() {
            @Override
            public boolean isEnabled() {
                return true;
            }

            @Override
            public double getValue() {
                return NewImagePaletteFragment.this.colorCount;
            }

            @Override
            public void applyExpression(com.obritra.editor.Expression expression) {
                NewImagePaletteFragment fragment = NewImagePaletteFragment.this;
                // The expression is evaluated against the current count, rounded, then raised to
                // at least 1: 2.6 gives 3, while 0.4 and -3 both give 1. No reload happens until
                // an image is selected.
                fragment.colorCount = Math.max(1, (int) Math.round(expression.evaluate(fragment.colorCount)));
                if (fragment.selectedImage != null) {
                    fragment.loadImage(fragment.selectedImage);
                }
                fragment.updateViews();
            }
        });
        this.updateViews();
    }

}
