package unnamed;

public class WorkerPair {
    public BackgroundWorker diskWorker;
}
