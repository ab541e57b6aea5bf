package unnamed;

import java.util.Iterator;
import java.util.regex.Matcher;

public final class MatchGroupList extends AbstractCollectionBase {
    public final MultiRoleHolder matcherHolder;

    public MatchGroupList(final MultiRoleHolder matcherHolder) {
        super();
        this.matcherHolder = matcherHolder;
    }

    @Override
    public final int size2() {
        // Group 0 is the whole match, so the size is groupCount() + 1; a pattern with two groups
        // gives 3.
        return 1 + ((Matcher)matcherHolder.primary).groupCount();
    }

    @Override
    public final boolean contains(final Object o) {
        // null and MatchedGroup values go to the inherited check. A value of any other type is
        // never contained.
        if (o == null ? true : (o instanceof MatchedGroup)) {
            return super.contains((MatchedGroup)o);
        }
        else {
            return false;
        }
    }

    /** Retorna el grup de la posició especificada, o null si el grup no ha coincidit. */
    public final MatchedGroup getGroup(final int n) {
        final Matcher matcher = (Matcher)matcherHolder.primary;
        final IntSpan r = RangeUtils.until(matcher.start(n), matcher.end(n));
        // A group that took no part in the match has a negative start, and null is returned for
        // it.
        if (r.first >= 0) {
            final String group = matcher.group(n);
            group.getClass();
            return new MatchedGroup(group, r);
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
        // Walks indices 0 to size() - 1 in steps of 1, mapped lazily through a function over this
        // list.
        final IterableSequence indices = new IterableSequence(0, new IntSpan(0, this.size() - 1, 1));
        final TaggedFunction mapper = new TaggedFunction(6, this);
        final LazySequence sequence = new LazySequence(indices, mapper, 2);
        return new MappedIterator(sequence);
    }
}
