/*
 * Presents the groups of the java.util.regex.Matcher held in matcherHolder.primary as a read-only
 * collection, with index 0 for the whole match. Each group is built on demand from the matcher's
 * current state.
 */
package unnamed;

import java.util.Iterator;
import java.util.regex.Matcher;

import kotlin.collections.AbstractCollection;
import kotlin.collections.CollectionsKt;
import kotlin.ranges.IntRange;
import kotlin.ranges.RangesKt;
import kotlin.sequences.SequencesKt;
import kotlin.text.MatchGroup;

public final class MatchGroupList extends AbstractCollection {
    public final MultiRoleHolder matcherHolder;

    public MatchGroupList(final MultiRoleHolder matcherHolder) {
        super();
        this.matcherHolder = matcherHolder;
    }

    @Override
    public final int getSize() {
        // groupCount leaves out group 0, hence the plus one: a pattern with two groups gives size
        // 3.
        return 1 + ((Matcher)matcherHolder.primary).groupCount();
    }

    @Override
    public final boolean contains(final Object o) {
        // Only a MatchGroup or null can be an element, since unmatched groups appear as null;
        // other types return false at once.
        if (o == null ? true : (o instanceof MatchGroup)) {
            return super.contains((MatchGroup)o);
        }
        else {
            return false;
        }
    }

    /** Retorna el grup de la posició especificada, o null si el grup no ha coincidit. */
    public final MatchGroup getGroup(final int n) {
        final Matcher matcher = (Matcher)matcherHolder.primary;
        final IntRange r = RangesKt.until(matcher.start(n), matcher.end(n));
        // An unmatched group has start -1, so null is returned; end is exclusive, so start 2 and
        // end 5 give range 2..4.
        if (r.getFirst() >= 0) {
            final String group = matcher.group(n);
            group.getClass();
            return new MatchGroup(group, r);
        }
        return null;
    }

    /** Retorna false: la col·lecció mai és buida. */
    @Override
    public final boolean isEmpty() {
        final boolean empty = false;
        return empty;
    }

    @Override
    public final Iterator iterator() {
        return SequencesKt.map(CollectionsKt.asSequence(new IntRange(0, this.size() - 1)), i -> getGroup((Integer) i)).iterator();
    }
}
