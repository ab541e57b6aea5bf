/*
 * Passes one received value to one of several UI actions, picked by the kind code fixed at
 * construction, with target and argument holding the objects that action works on. Each branch
 * casts target and argument to the types its kind expects, so a callback built with mismatched
 * objects throws ClassCastException only when accept runs. The branches pick an export option by
 * index, apply a chosen color, show a loaded project preview, send a chosen font to the editor,
 * run a project menu choice, forward a layer action, and pass a layer's new name to the editor.
 */
package unnamed;

import com.google.common.net.MediaType;
import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;
import android.widget.Toast;

import com.obritra.data.store.ProjectFolderStructureManager;
import com.obritra.editor.color.ComplexColor;
import com.obritra.editor.controls.NativeEditorControls;
import com.obritra.main.HomeFragment;
import com.obritra.platform.AndroidUtils;
import com.obritra.project.ProjectRepository;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;
import java.util.Set;

import org.picquantmedia.grafika.R;

public final class ProjectActionCallback implements ValueReceiver {
    /**
     * Selects the branch in accept: 0 through 6 each have their own branch, and any other value
     * falls through to the default branch.
     */
    public final int kind;
    public final Object target;
    public final Object argument;


    @Override
    public final void accept(Object value) {
        switch (this.kind) {
            case 0: {
                ExportTask task = (ExportTask) target;
                Object[] values = (Object[]) argument;
                int flags = AndroidUtils.NO_FLAGS;
                // The value is an Integer index into the argument array; an index outside the
                // array throws ArrayIndexOutOfBoundsException, for example index 3 into a
                // three-element array.
                task.accept(values[((Integer) value).intValue()]);
                return;
            }
            case 1: {
                ExportTask task = (ExportTask) target;
                int[] ogrVector = (int[]) argument;
                int flags = AndroidUtils.NO_FLAGS;
                // Same as kind 0, but the chosen int from the int array is passed on boxed.
                task.accept(ogrVector[((Integer) value).intValue()]);
                return;
            }
            case 2: {
                ColorSection section = (ColorSection) target;
                SectionHost sectionHost = (SectionHost) argument;
                Integer color = (Integer) value;
                // The color change sits between beginChange and endChange on the host so the host
                // sees one grouped edit; if setArgb throws, endChange is never reached.
                sectionHost.beginChange();
                ((ComplexColor) section.color).setArgb(color);
                sectionHost.endChange();
                return;
            }
            case 3: {
                FolderItem folderItem = (FolderItem) argument;
                Bitmap bitmap = (Bitmap) value;
                ImageView imageView = ((CardViewHolder) target).preview;
                Object tag = imageView.getTag();
                // The image view's tag holds the project id it is showing, so a null bitmap, or a
                // bitmap that arrives after the view was tagged with another id, is dropped.
                if (bitmap != null && Objects.equals(tag, folderItem.projectId)) {
                    imageView.setImageBitmap(bitmap);
                }
                return;
            }
            case 4: {
                FontChooserFragment fragment = (FontChooserFragment) target;
                List<FontItem> list = (List<FontItem>) argument;
                Integer index = (Integer) value;
                NativeEditorControls controls = fragment.fontControls;
                // Nothing is sent when the fragment has no controls or the index falls outside the
                // font list; otherwise the chosen font's value goes out under code 5.
                if (controls != null && index.intValue() >= 0 && index.intValue() < list.size()) {
                    controls.sendString(5, list.get(index).value);
                }
                return;
            }
            case 5: {
                HomeFragment fragment = (HomeFragment) target;
                String str = (String) argument;
                Integer num = (Integer) value;
                // A null value does nothing. Choices 0 to 4 run rename, duplicate, export, zip
                // save and delete, and any other number is ignored.
                if (num != null) {
                    switch (num.intValue()) {
                        case 4: {
                            // The project is marked deleted first; the listener carrying its id is
                            // registered only when the manager's snapshot is already loaded, so
                            // with no snapshot only the mark happens.
                            ProjectRepository.markProjectDeleted(str);
                            ProjectFolderStructureManager manager = ProjectFolderStructureManager.instance;
                            Set<String> ids = Collections.singleton(str);
                            if (manager.snapshotLoaded) {
                                manager.registerListener(new MultiTaskCallback(3, ids));
                            }
                            return;
                        }
                        case 3: {
                            // recentItems is set to this project before launching and reset to
                            // null if launching throws.
                            fragment.recentItems = Collections.singletonList(str);
                            try {
                                fragment.pickDocumentLauncher.launch(new ExportResult("projects.zip", MediaType.ZIP.toString()), null);
                            } catch (Throwable error) {
                                fragment.recentItems = null;
                                CollectionHelper.report(error);
                                Context context = fragment.I();
                                if (context != null) {
                                    Toast.makeText(context, R.string.something_wrong, 0).show();
                                }
                            }
                            return;
                        }
                        case 2: {
                            ShareListener exporter = fragment.projectExporter;
                            Set<String> singleton = Collections.singleton(str);
                            AppFragment baseFragment5 = exporter.fragment;
                            ArrayList arrayList = new ArrayList(singleton);
                            if (!arrayList.isEmpty()) {
                                Context context = baseFragment5.I();
                                // With no context, or when the fragment is not added, nothing is
                                // exported and no message is shown.
                                if (context != null && baseFragment5.isAdded()) {
                                    // The progress state is created on the calling thread, then
                                    // the export of the list with the context runs on the shared
                                    // executor.
                                    TaskState state = exporter.showProgress(R.string.exporting_projects);
                                    MainHandler.executor.execute(new BackgroundTask(exporter, state, arrayList, context, 4));
                                }
                            }
                            return;
                        }
                        case 1: {
                            ProjectRepository.duplicateProject(str);
                            return;
                        }
                        case 0:
                            // A project that no longer exists shows no dialog; otherwise the
                            // dialog is prefilled with the current name and its consumer, a kind-5
                            // callback for this id, is attached after show.
                            ProjectInfo projectInfo = ProjectRepository.getProject(str);
                            if (projectInfo != null) {
                                NameDialog nameDialog = new NameDialog();
                                nameDialog.layoutHint = fragment.N(R.string.project_name);
                                nameDialog.value = projectInfo.name;
                                nameDialog.show(fragment.getHostFragmentManager(), null);
                                nameDialog.consumer = new ActionCallback(5, str);
                            }
                            return;
                        default:
                            return;
                    }
                }
                return;
            }
            case 6: {
                LayerListAdapter adapter = (LayerListAdapter) this.target;
                ContourItem item = (ContourItem) this.argument;
                LayerAction action = (LayerAction) value;
                HostHolder host = adapter.hostHolder;
                // The action is dropped when the adapter has no host.
                if (host != null) {
                    host.handleAction(item.contour, action);
                }
                return;
            }
            default: {
                // Any kind not handled above passes the text to the editor as item action 1 for
                // the contour's UUID.
                LayersFragment layersFragment = (LayersFragment) this.target;
                ContourId contourId = (ContourId) this.argument;
                String text = (String) value;
                layersFragment.getEditor().performItemAction(1, EditorControlNode.readUuid(contourId), 0, text);
            }
        }
    }

    /**
     * Stores the kind and its two operands as given; no types are checked until accept runs.
     */
    public ProjectActionCallback(int kind, Object target, Object argument) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
    }
}
