/*
 * Holds one fid and uses it in two ways. As a byte producer, it returns the result of deleting the
 * folder with that id. As a task continuation, it passes the fid on only after a successful task
 * whose non-empty string result ends with the fid.
 */
package unnamed;

import android.text.TextUtils;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.obritra.data.store.ProjectFolderStructureManager;

import java.util.concurrent.ExecutionException;

public final class FidSuffixChecker implements Continuation<Object, Object>, ByteProducer {
    public final String fid;

    public FidSuffixChecker(String fid) {
        this.fid = fid;
    }

    @Override
    public byte[] run() {
        return ProjectFolderStructureManager.deleteFolderById(fid);
    }

    @Override
    public Object then(Task<Object> task) throws ExecutionException {
        // A failed task or a mismatched result makes the continuation throw ExecutionException,
        // carrying the task's exception or an IllegalArgumentException as its cause.
        if (!task.isSuccessful()) throw new ExecutionException(task.getException());

        String result = (String) task.getResult();
        if (TextUtils.isEmpty(result) || !result.endsWith(fid)) {
            throw new ExecutionException(new IllegalArgumentException("Unexpected Error: FID NOT matching!"));
        }

        return fid;
    }
}
