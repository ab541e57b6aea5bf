package unnamed;

import com.obritra.editor.controls.NativeEditorControls;
import com.obritra.main.HomeFragment;
import com.obritra.main.StartActivity;

import org.picquantmedia.grafika.R;

import java.util.List;

/**
 * kind 12 and 16: the search query of the local and the recent images changed; the shown list is
 * filtered again. kind 9 and 11: the search query of the gallery and of the icons changed; they are
 * listed again from the first page. kind 8: a page of the gallery's images was loaded. kind 7: a
 * preview mode was chosen in the font chooser. kind 13: a number typed into the fallback dialog
 * goes on to the value popup's callback.
 * kind 17: the document settings chosen on the start screen open a new project with them.
 * kind 1: the item chosen in the arrangement item chooser goes to its listener.
 * kind 4: a template was saved in the template browser; its rows are loaded again.
 * kind 5: the fill rule chosen in the path editor goes to its controls.
 */
public final class CallbackWithHost implements ValueReceiver {
    public final int kind;
    public final Object target;
    /** kind 8: the gallery's load that the page is for, as it stands when its load begins. */
    public final int loadNumber;

    public CallbackWithHost(int kind, Object target) {
        this.kind = kind;
        this.target = target;
        this.loadNumber = target instanceof RecyclerViewAdapter ? ((RecyclerViewAdapter) target).loadNumber : 0;
    }

    @Override
    public final void accept(Object value) {
        switch (this.kind) {
            case 1: {
                // The path item chosen in the arrangement item chooser.
                ArrangementItemChooserFragment chooser = (ArrangementItemChooserFragment) this.target;
                chooser.dismiss();
                if (chooser.listener != null) {
                    chooser.listener.onItemSelected((ArrangementItem) value);
                }
                return;
            }
            case 4:
                // A template was saved from the template browser.
                ClearRecentsAction.changed((TemplateBrowserDialogFragment) this.target);
                return;
            case 12:
                ((LocalImagesFragment) this.target).refreshItemList();
                return;
            case 16:
                ((RecentImagesFragment) this.target).updateList();
                return;
            case 7: {
                // The font chooser's preview mode, kept for the next chooser too.
                if (value == null) {
                    return;
                }
                FontChooserFragment chooser = (FontChooserFragment) this.target;
                chooser.previewMode = FontStyles.previewMode = (Integer) value;
                chooser.lastQuery = chooser.currentQuery();
                chooser.fontAdapter.setFilter(chooser.buildFilterState());
                if (chooser.previewButton != null) {
                    chooser.previewButton.setText(chooser.getString(R.string.preview_formatted,
                            new LabelProvider(chooser, 3).apply(value)));
                }
                return;
            }
            case 8: {
                // A page of a load that reload() or a stop has left behind is dropped.
                ImagePickerAdapter adapter = (ImagePickerAdapter) this.target;
                if (adapter.loading && adapter.loadNumber == this.loadNumber) {
                    adapter.setItems((List) value);
                }
                return;
            }
            case 9: {
                ImageGalleryFragment gallery = (ImageGalleryFragment) this.target;
                gallery.bucketFilter.query = (String) value;
                gallery.adapter.reload();
                return;
            }
            case 11:
                ((IconsAdapter) this.target).search(value);
                return;
            case 5: {
                // The path editor's fill rule (0 non-zero, 1 even-odd), command 3 of its controls
                // (inferred, as PopupResultHandler hands the sibling popups' choices on).
                NativeEditorControls controls = ((PathEditFragment) this.target).editorSession;
                if (controls != null && value instanceof Integer) {
                    controls.sendDouble((Integer) value, 3);
                }
                return;
            }
            case 13: {
                ActionCallback callback = (ActionCallback) this.target;
                if (callback != null) {
                    callback.accept(value);
                }
                return;
            }
        }
    }

    public final void onSettingsSelected(DocumentSettings settings) {
        switch (this.kind) {
            case 17: {
                HomeFragment home = ((StartActivity) this.target).homeFragment;
                if (home != null) {
                    home.applyDocumentSettings(settings, false, null);
                }
                return;
            }
        }
    }
}
