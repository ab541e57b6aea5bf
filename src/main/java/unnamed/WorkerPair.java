/*
 * Holds a SerialWorker and a BackgroundWorker in public, mutable fields.
 */
package unnamed;

public class WorkerPair {
    public SerialWorker common;
    public BackgroundWorker diskWorker;
}
