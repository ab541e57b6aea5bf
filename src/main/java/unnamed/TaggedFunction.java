/*
 * A single Transform whose behavior is chosen by kind, with payload cast to whatever that kind
 * needs. Some kinds run work on an executor or change state and return kotlin Unit. Others compute
 * and return a value.
 */
package unnamed;

import android.util.Log;

import java.io.IOException;
import java.util.TimeZone;

public final class TaggedFunction implements Transform
{
    public final int kind;
    public final Object payload;

    public TaggedFunction(int kind, Object payload)
    {
        this.kind = kind;
        this.payload = payload;
    }

    public TaggedFunction(PreferenceKeys preferenceKeys, String key)
    {
        // Only the key is kept as the payload, and it is written to the writer under kind 5.
        this.kind = 5;
        this.payload = key;
    }

    public TaggedFunction(CoroutineContextHolder contextHolder, Object taskOptions)
    {
        this.kind = 7;
        this.payload = contextHolder;
    }

    @Override
    public final Object apply(Object obj)
    {
        switch(kind)
        {
            case 0:
                // When an element is the collection itself, a fixed placeholder is returned
                // instead of recursing into its own string form.
                return  obj == payload ? "(this Collection)" : String.valueOf(obj);

            case 1:
                SchedulerHolder schedulerHolder = (SchedulerHolder) payload;
                Event2 event = (Event2) obj;
                // Kinds 1 and 2 post the event to the holder's executor and return Unit at once,
                // without waiting for it to run.
                schedulerHolder.executor().execute(new CredentialEventRunnable(schedulerHolder, event, 1));
                break;

            case 2:
                CredentialRequestHolder executorHolder = (CredentialRequestHolder) payload;
                Event2 event2 = (Event2) obj;
                executorHolder.executor().execute(new EventRunnable(executorHolder, event2, 2));
                break;

            case 3:
                DiskLruCache sessionHolder = (DiskLruCache) payload;
                ((IOException) obj).getClass();
                TimeZone timeZone = TimeZone.getDefault();
                sessionHolder.dirty = true;
                break;

            case 4:
                StoreHolder storeHolder = (StoreHolder) payload;
                DataCorruptionException dataStoreCorruptionException = (DataCorruptionException) obj;
                dataStoreCorruptionException.getClass();
                Log.w("FirebaseSessions", "CorruptionException in session data DataStore", dataStoreCorruptionException);
                // After logging the corruption, a fresh state is built from store.create(null) so
                // reading can continue.
                return new StoreState(storeHolder.store.create(null), null, null);

            case 5:
                String value = (String) payload;
                PreferenceWriter writer = (PreferenceWriter) obj;
                writer.write(PreferenceKeys.KEY, value);
                PreferenceKeys.writeKey(writer, value);
                return null;

            case 6:
                return ((MatchGroupList) payload).getGroup(((Integer) obj).intValue());

            case 7:
                CoroutineContextHolder contextHolder = (CoroutineContextHolder) payload;
                Throwable th = (Throwable) obj;
                contextHolder.complete(null);
                break;

            case 8:
                EnumTable table = (EnumTable) payload;
                int index = (Integer) obj;
                // For example, index 2 yields the name at names[2] followed by ": " and the
                // entry's own name.
                return table.names[index] + ": " + table.entry(index).name();

            default:
                // Every kind without its own case treats the payload as a Supplier and returns
                // what it supplies.
                return  ((java.util.function.Supplier) payload).get();
        }
        return kotlin.Unit.INSTANCE;
    }
}
