package unnamed;

import android.database.sqlite.SQLiteDatabase;

/** The transport's local event store; work on it runs inside its guard. */
public abstract class LocalEventStore {
    public Clock clock;

    public abstract SQLiteDatabase getDatabase();

    public abstract Object inTransaction(Object function);

    public abstract Object runCritical(Object section) throws GuardException;

    public interface Clock {
        long getTime();
    }
}
