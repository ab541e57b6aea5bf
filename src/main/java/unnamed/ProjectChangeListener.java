package unnamed;

/** Told when the list of projects changes, and when one project, named by id, changes. */
public interface ProjectChangeListener {
    void onProjectListChanged();

    void onProjectChanged(String projectId);
}
