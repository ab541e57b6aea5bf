package unnamed;

import androidx.credentials.CredentialManagerCallback;

import java.util.concurrent.Executor;

public interface ExecutorHolder2 {
    CredentialManagerCallback getCallback();

    Executor executor();

    SchedulerHolder.Scheduler getScheduler();
}
