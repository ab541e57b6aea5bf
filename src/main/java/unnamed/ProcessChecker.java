package unnamed;

/** Whether the app runs in its main process, found once and then kept. */
public class ProcessChecker {
    public Boolean isMainProcess;
    public Object owner;

    public void reset() {
        this.isMainProcess = null;
    }
}
