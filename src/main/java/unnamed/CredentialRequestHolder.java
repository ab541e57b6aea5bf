/*
 * Supplies a credential manager callback, an executor and a scheduler.
 */
package unnamed;

import androidx.credentials.CredentialManagerCallback;

import java.util.concurrent.Executor;

public interface CredentialRequestHolder {
    CredentialManagerCallback getCallback();

    Executor executor();

    SchedulerHolder.Scheduler getScheduler();
}
