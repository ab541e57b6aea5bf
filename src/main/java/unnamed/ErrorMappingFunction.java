/*
 * Async mapping step whose behaviour is picked by kind. Kind 0 rethrows a StatusException as a
 * MappedStatusException carrying its status code, message and cause.
 */
package unnamed;

import android.net.Uri;

import com.google.common.util.concurrent.ListenableFuture;

public final class ErrorMappingFunction implements AsyncMapper {
    public static final ErrorMappingFunction FAILURE = new ErrorMappingFunction(0);
    public static final ErrorMappingFunction EMPTY_URI = new ErrorMappingFunction(2);
    public final int kind;

    public ErrorMappingFunction(int index) {
        this.kind = index;
    }

    @Override
    public final ListenableFuture apply(Object object) {
        int i = this.kind;
        if (i == 0) {
            StatusException failure = (StatusException) object;
            throw new MappedStatusException(failure.status.code, failure.getMessage(), failure);
        }
        if (i == 1) {
            ListHelper helper = (ListHelper) object;
            throw null;
        }
        // Any other kind ignores the Uri and returns an already-completed future.
        Uri uri = (Uri) object;
        return FutureUtils.completed("");
    }
}
