/*
 * Builds a work database that runs queries on the calling thread and registers one WorkSpec
 * observer in an InvalidationHost. It then writes a change row for table id 5 straight into Room's
 * modification log, runs TaskRunnable over the host, and checks that the observer received exactly
 * that table name.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import androidx.room.InvalidationTracker;
import androidx.work.impl.WorkDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;
import java.util.Set;

/** The invalidation tracker's run over the work database tells its observers which tables changed. */
@RunWith(RobolectricTestRunner.class)
public class TaskRunnableTest {

    @Test
    public void aTrackerRunTellsEachObserverItsInvalidatedTables() {
        // Runnable::run as the query executor keeps any queued work on the test thread.
        WorkDatabase database = WorkDatabase.create(RuntimeEnvironment.getApplication(), Runnable::run, new androidx.work.SystemClock(), true);
        InvalidationHost host = new InvalidationHost() {
            @Override
            public boolean isPending() {
                return true;
            }
        };
        host.workDatabase = database;
        // Both the override and pendingFlag report pending work, whichever one the run consults.
        host.pendingFlag.set(true);
        host.invalidationTracker = () -> { };
        Object[] told = new Object[1];
        InvalidationTracker.Observer observer = new InvalidationTracker.Observer(new String[] {"WorkSpec"}) {
            @Override
            public void onInvalidated(Set<String> tables) {
                told[0] = tables;
            }
        };
        // The wrapper's table id 5 must match the log row below, or no table name reaches the
        // observer.
        host.observers.putIfAbsent(observer, new InvalidationTracker.ObserverWrapper(observer, new int[] {5}, new String[] {"WorkSpec"}));
        // The WorkSpec table (id 5) is flagged as changed.
        database.getOpenHelper().getWritableDatabase().execSQL("INSERT OR REPLACE INTO room_table_modification_log VALUES(5, 1)");
        new TaskRunnable(15, host).run();
        assertEquals(Collections.singleton("WorkSpec"), told[0]);
    }
}
