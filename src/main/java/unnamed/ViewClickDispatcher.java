package unnamed;

import android.view.View;

/**
 * kind 9: the cancel button of a long task's progress dialog runs the task's cancel action once.
 */
public final class ViewClickDispatcher implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public ViewClickDispatcher(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 9: {
                TaskState state = ((LongRunningTaskDialogFragment) this.target).mTaskState;
                if (state != null) {
                    state.runOnce();
                }
                return;
            }
        }
    }
}
