package unnamed;

import java.util.AbstractList;
import java.util.regex.Matcher;

/** The group values of a regex match (kind 11 of MultiRoleHolder); a group that did not take part is "". */
public final class CachedParams extends AbstractList {
    public final MultiRoleHolder match;

    public CachedParams(MultiRoleHolder match) {
        this.match = match;
    }

    @Override
    public Object get(int index) {
        String group = ((Matcher) match.primary).group(index);
        return group != null ? group : "";
    }

    @Override
    public int size() {
        return ((Matcher) match.primary).groupCount() + 1;
    }
}
