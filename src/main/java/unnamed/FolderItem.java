package unnamed;

import com.obritra.project.ProjectRepository;

/**
 * The components of one project, grouped as a folder: the project's id and name, how many
 * components it holds and when one of them was last used.
 */
public final class FolderItem {
    public final String projectId;
    public final String name;
    public int count;
    public long lastUsed;

    public FolderItem(String projectId, String name) {
        this.projectId = projectId;
        this.name = name;
    }

    /** A folder for the project, named after it; the name is null for an unknown project. */
    public static FolderItem forProject(String projectId) {
        ProjectInfo project = ProjectRepository.getProject(projectId);
        return new FolderItem(projectId, project != null ? project.name : null);
    }
}
