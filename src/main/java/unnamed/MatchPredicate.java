/*
 * One Predicate class serves three tests over the target given at construction, chosen by mode.
 * Mode 0 matches a font entry whose token is that exact FontFamily, mode 1 a Long found in the
 * target Set, and any other mode a Long absent from a NativeExportHelper's activeKeys.
 */
package unnamed;

import com.obritra.export.NativeExportHelper;
import com.obritra.project.font.FontRepository;

import java.util.Set;
import java.util.concurrent.atomic.AtomicLong;
import java.util.function.Predicate;

public final class MatchPredicate implements Predicate {
    public final Object target;
    public final int mode;

    public MatchPredicate(int i, Object obj) {
        this.mode = i;
        this.target = obj;
    }

    @Override // java.util.function.Predicate
    public final boolean test(Object obj) {
        switch (this.mode) {
            case 0:
                FontFamily family = (FontFamily) this.target;
                FontEntry entry = (FontEntry) obj;
                AtomicLong nextId = FontRepository.sequenceCounter;
                // Compares references with ==, so an equal but distinct family object does not
                // match.
                return entry.token == family;
            case 1:
                return ((Set) this.target).contains((Long) obj);
            default:
                return !((NativeExportHelper) this.target).activeKeys.contains((Long) obj);
        }
    }
}
