/*
 * Routes callback values to a ProjectsFragment, and the kind fixed at construction decides how
 * each value is read. With kind 0 an Integer picks one of five menu actions: commit the selection,
 * create a folder, open document settings, show grid options or start a search. Any other kind
 * only refreshes the fragment's list.
 */
package unnamed;

import com.obritra.editor.StartDocumentSettingsRepository;
import com.obritra.main.ProjectsFragment;
import com.obritra.main.StartActivity;

public final class ProjectsListener implements ValueReceiver {
    public final ProjectsFragment fragment;
    public final int kind;
    public ProjectsListener(ProjectsFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    // Kind 0 receives a menu action number, any other kind a string
    @Override
    public final void accept(Object object) {
        int v = this.kind;
        ProjectsFragment v1 = this.fragment;
        switch(v) {
            case 0: {
                Integer v2 = (Integer)object;
                // A null value does nothing.
                if(v2 != null) {
                    // Example: 2 asks the hosting StartActivity to show document settings, seeded
                    // with the last saved settings. Values outside 0 to 4 fall to default and do
                    // nothing.
                    switch(((int)v2)) {
                        case 0: {
                            v1.commitSelection();
                            break;
                        }
                        case 1: {
                            v1.showNewFolderDialog();
                            return;
                        }
                        case 2: {
                            Object object1 = v1.getActivity();
                            // getActivity returns null when the fragment is not attached, so the
                            // cast succeeds and the null check skips the call. A host of any other
                            // activity type throws ClassCastException here.
                            StartActivity v5 = (StartActivity)object1;
                            if(v5 != null) {
                                v5.showDocumentSettings(StartDocumentSettingsRepository.loadLastSettings());
                            }
                            break;
                        }
                        case 3: {
                            v1.showGridOptions();
                            break;
                        }
                        case 4: {
                            v1.searchHelper.activate();
                            return;
                        }
                        default: {
                            return;
                        }
                    }
                }
                return;
            }
            default: {
                String name = (String)object;
                // The received string itself is not read. Any kind other than 0 simply reloads the
                // list.
                v1.refreshList();
            }
        }
    }
}
