package unnamed;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public abstract class IterableListUtil extends BaseIterableUtil {

    /**
     * Copies the elements of the sequence into a list, using shared lists for zero or one element.
     */
    public static List toList(Sequence sequence) {
        Iterator<Object> iterator = sequence.iterator();
        if (!iterator.hasNext()) {
            return EmptyList.EMPTY;
        }
        Object first = iterator.next();
        if (!iterator.hasNext()) {
            return ListFactory.singletonList(first);
        }
        // With two or more elements, the first one was already taken to test for a second, so it
        // goes in before the loop adds the rest.
        List<Object> result = new ArrayList<>();
        result.add(first);
        while (iterator.hasNext()) {
            result.add(iterator.next());
        }
        return result;
    }

}
