/*
 * Runs ProjectRepository's static project lifecycle in one pass: create, rename, duplicate, mark
 * deleted and restore. After each step it checks the result through the ids from
 * getNonEmptyProjects, through getProject and through getDeletedProjectIds.
 */
package com.obritra.project;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.obritra.editor.StartDocumentSettingsRepository;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import unnamed.ProjectInfo;

/** Job 3: the projects list and its actions, as the projects tab reads them. */
@RunWith(RobolectricTestRunner.class)
public class ProjectRepositoryTest {
    /**
     * The list is raw, so each element is cast to ProjectInfo; String.valueOf makes its id
     * comparable with the String ids the repository returns.
     */
    private static List<String> ids(ArrayList projects) {
        List<String> ids = new ArrayList<>();
        for (Object project : projects) {
            ids.add(String.valueOf(((ProjectInfo) project).id));
        }
        return ids;
    }

    @Test
    public void createRenameDeleteAndRestore() {
        String id = ProjectRepository.createProject(StartDocumentSettingsRepository.loadLastSettings());
        assertTrue(ids(ProjectRepository.getNonEmptyProjects(0, false)).contains(id));

        ProjectRepository.renameProject(id, "Poster");
        assertEquals("Poster", ProjectRepository.getProject(id).name);

        // A duplicate gets its own id and is listed next to the original.
        String copy = ProjectRepository.duplicateProject(id);
        assertFalse(copy.equals(id));
        assertTrue(ids(ProjectRepository.getNonEmptyProjects(0, false)).contains(copy));

        // Marking a project deleted removes it from the list but keeps its id in the deleted set,
        // which restoreProjects relies on.
        ProjectRepository.markProjectDeleted(id);
        assertTrue(ProjectRepository.getDeletedProjectIds().contains(id));
        assertFalse(ids(ProjectRepository.getNonEmptyProjects(0, false)).contains(id));

        HashSet<String> restore = new HashSet<>();
        restore.add(id);
        // restoreProjects takes a set of ids, so several projects can come back in one call.
        ProjectRepository.restoreProjects(restore);
        assertFalse(ProjectRepository.getDeletedProjectIds().contains(id));
        assertTrue(ids(ProjectRepository.getNonEmptyProjects(0, false)).contains(id));
    }
}
