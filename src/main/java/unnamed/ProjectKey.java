/*
 * Immutable key pairing a project id with either a folder or a project; toKey turns it into a
 * string, and which reference it reads depends on kind.
 */
package unnamed;

import java.util.UUID;

public final class ProjectKey {
    public final int projectId;
    public final int kind;
    /**
     * Read by toKey only when kind is 0.
     */
    public final ModelState folder;
    public final RemoteRef owner;
    /**
     * Read by toKey only when kind is not 0.
     */
    public final ProjectInfo project;

    public ProjectKey(final int projectId, final int kind, final ModelState folder, final RemoteRef owner, final ProjectInfo project) {
        this.projectId = projectId;
        this.kind = kind;
        this.folder = folder;
        this.owner = owner;
        this.project = project;
    }

    /**
     * For kind 0 this builds projectId + ":folder:" + the folder's request UUID. Any other kind
     * gives projectId + ":project:" + the project id. A missing folder, request id or project
     * leaves the tail empty, e.g. id 7, kind 0, no folder gives "7:folder:".
     */
    public final String toKey() {
        final String string = "";
        if (this.kind == 0) {
            final StringBuilder sb = new StringBuilder();
            sb.append(this.projectId);
            sb.append(":folder:");
            final ModelState folder = this.folder;
            String string2 = string;
            if (folder != null) {
                final UUID requestId = folder.requestId;
                string2 = string;
                if (requestId != null) {
                    string2 = requestId.toString();
                }
            }
            sb.append(string2);
            return sb.toString();
        }
        final StringBuilder sb2 = new StringBuilder();
        sb2.append(this.projectId);
        sb2.append(":project:");
        final ProjectInfo project = this.project;
        String id = string;
        if (project != null) {
            id = project.id;
        }
        sb2.append(id);
        return sb2.toString();
    }
}
