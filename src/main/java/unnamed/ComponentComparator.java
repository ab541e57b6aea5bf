package unnamed;

import java.util.Comparator;

/**
 * kinds 0 and 7: the project folders of the component pickers, most recently used first.
 * kind 5: projects, newest first.
 */
public final class ComponentComparator implements Comparator<Object> {
    public final int kind;
    public final Object owner;

    public ComponentComparator(int kind) {
        this.kind = kind;
        this.owner = null;
    }

    public ComponentComparator(Object owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final int compare(Object a, Object b) {
        switch (this.kind) {
            case 0:
            case 7:
                return Long.compare(((FolderItem) b).lastUsed, ((FolderItem) a).lastUsed);
            case 5:
                return Long.compare(((ProjectInfo) b).timestamp, ((ProjectInfo) a).timestamp);
        }
        return 0;
    }
}
