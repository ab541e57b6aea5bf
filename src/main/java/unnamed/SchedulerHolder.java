package unnamed;

import androidx.credentials.CredentialManagerCallback;

import java.util.concurrent.Executor;

/** A credential request: its callback, the executor it reports on and the scheduler of its events. */
public interface SchedulerHolder {
    CredentialManagerCallback getCallback();

    Executor executor();

    Scheduler getScheduler();

    interface Scheduler {
        void schedule(Event2 event);
    }
}
