package unnamed;

import java.util.concurrent.Executor;

/** Runs a listener on the calling thread. */
public enum ClientCallback implements Executor {
    INSTANCE;

    @Override
    public void execute(Runnable command) {
        command.run();
    }
}
