package unnamed;

/** Told of a task's progress; the value is the progress as an Integer, 100 when done. */
public interface ProgressListener {
    void onProgress(Object progressValue);
}
