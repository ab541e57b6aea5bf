package unnamed;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.google.android.material.progressindicator.LinearProgressIndicator;

import org.picquantmedia.grafika.R;

/**
 * A simple dialog fragment class that displays progress of a long-running task. If the task can be
 * cancelled, the dialog shows a cancel button.
 */
public class LongRunningTaskDialogFragment extends BaseDialogFragment implements ProgressListener
{
    /**
     * Shared state of the task whose progress is displayed.
     */
    public TaskState mTaskState;

    public View mDialogView;
    public String mTitle;
    public long mStartTime;
    public boolean mFinished;

    /**
     * Registers this fragment as the state's only listener, under the state's lock, so progress
     * reports reach it. Call this before the dialog is shown, or onViewCreated dismisses the
     * dialog at once.
     */
    public final void bindProgressState(TaskState state)
    {
        mTaskState = state;

        synchronized(state) {
            state.listener = this;
        }
    }
    @Override
    public final View onCreateView(LayoutInflater dialogLayoutInflater, ViewGroup container, Bundle savedInstanceState)
    {
        return mDialogView;
    }
    @Override
    public final void onDestroyView()
    {
        // Clear the listener only if it is still this fragment, so one bound later by another
        // dialog stays in place.
        final TaskState progressState = mTaskState;
        if (progressState != null) {
            synchronized(progressState) {
                if (progressState.listener == this) {
                    progressState.listener = null;
                }
            }
        }

        mDialogView = null;
        super.onDestroyView();
    }
    @Override
    public final void onResume()
    {
        super.onResume();
        // This start time is the baseline for the minimum display time checked in updateProgress.
        mStartTime = System.currentTimeMillis();
    }

    @Override
    public final void onStart()
    {
        super.onStart();

        // if the task can be cancelled, set up the callback on the cancel button
        final Dialog dialog = getDialog();
        if (dialog instanceof AlertDialog) {
            final TaskState progressState = mTaskState;
            if (progressState != null) {
                final boolean cancellable;
                synchronized(progressState) {
                    cancellable = progressState.cancellable;
                }
                // Only a cancellable task gets a click handler. getButton may return null, so the
                // button is checked first.
                if (cancellable) {
                    final View cancelButton = ((AlertDialog)dialog).getButton(DialogInterface.BUTTON_NEGATIVE);
                    if (cancelButton != null) {
                        cancelButton.setOnClickListener(new ViewClickDispatcher(9, this));
                    }
                }
            }
        }

        // update dialog state in case the task completed before dialog was started
        final Dialog curDialog = getDialog();
        if (mFinished && (curDialog instanceof AlertDialog)) {
            final View cancelButton = ((AlertDialog)curDialog).getButton(DialogInterface.BUTTON_NEGATIVE);
            if (cancelButton != null) {
                cancelButton.setEnabled(false);
            }
        }
    }
    @Override
    public final void onViewCreated(View dialogView, Bundle savedInstanceState)
    {
        // get dialog widgets and init their state
        final LinearProgressIndicator progress = dialogView.findViewById(R.id.progress);
        final TextView title = dialogView.findViewById(R.id.title);

        title.setText(mTitle);
        final TaskState progressState = mTaskState;
        if (progressState != null) {
            // see if task completed before we got the chance to display dialog
            final int progressValue;
            synchronized(progressState) {
                progressValue = progressState.progress;
            }
            updateProgress(progressValue);
        }
        else if (isAdded()) {
            // This is a bit of an emergency check for some potential usage issues -- if you get here, then
            // you forgot to attach a task state before showing the dialog.
            dismissInternal(true, false);
        }
    }

    /**
     * Receives a progress update from the task; may be called from any thread.
     *
     * @param progressValue Current progress value, as an {@link Integer}; 100 means the task is done.
     */
    @Override
    public final void onProgress(Object progressValue)
    {
        // progressValue must be a non-null Integer. Any other type throws ClassCastException, and
        // null fails in updateProgress.
        updateProgress((Integer)progressValue);
    }
    public final void updateProgress(Integer progress)
    {
        final Looper uiLooper = Looper.myLooper();
        // Off the main thread, the same value is posted to the main looper. Only the main-thread
        // branch touches the dialog.
        if (uiLooper != Looper.getMainLooper()) {
            // this task has to run on the UI thread, so switch context
            MainHandler.handler.post(new SwitchRunnable(15, this, progress));
        }
        else {
            // Only exactly 100 acts here. Any other value changes nothing in this method.
            if (progress.intValue() == 100) {
                // the task is done, so the cancel button can no longer be used
                mFinished = true;
                final Dialog dialog = getDialog();
                if (dialog instanceof AlertDialog) {
                    final View cancelButton = ((AlertDialog)dialog).getButton(DialogInterface.BUTTON_NEGATIVE);
                    if (cancelButton != null) {
                        cancelButton.setEnabled(false);
                    }
                }

                // getView() is still null if the task finished before the view was created.
                if (getView() == null) {
                    // The dialog view was not created before the task completed. We don't want to leave
                    // a "zombie" dialog around.
                    if (isAdded()) {
                        dismissInternal(true, false);
                    }
                }
                else {
                    // Clamped at 0 so a clock step backwards cannot give a negative elapsed time.
                    final long elapsedTime = Math.max(0, System.currentTimeMillis() - mStartTime);
                    // With no bound state the minimum stays 0, so the dialog is dismissed at once.
                    long minTime = 0;
                    final TaskState progressState = mTaskState;
                    if (progressState != null) {
                        synchronized(progressState) {
                            minTime = progressState.timeoutMillis;
                        }
                    }
                    if (elapsedTime < minTime) {
                        // The task completed quickly, so keep the dialog up for the minimum time
                        // before dismissing it.
                        final View decorView = getView();
                        // For example, with a 500 ms minimum and completion after 200 ms, the
                        // dismissal runs 300 ms later.
                        decorView.postOnAnimationDelayed(new DeferredAction(25, this), (minTime - elapsedTime));
                    }
                    else {
                        // Dismiss only while the fragment is still added to its host.
                        if (isAdded()) {
                            dismissInternal(true, false);
                        }
                    }
                }
            }
        }
    }

    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState)
    {
        // create the dialog -- we only add a button if the task can be cancelled
        mDialogView = getLayoutInflater().inflate(R.layout.dialog_long_running_task_progress, null);
        final AlertDialogBuilder dialogBuilder = new AlertDialogBuilder(requireContext());
        final DialogParams params = dialogBuilder.params;
        params.view = mDialogView;
        // Back and outside touches do not close the dialog. Only the cancel button, if present,
        // can end it.
        params.cancelable = false;

        // if this task has abort capability, enable it on the dialog, but don't set up the callback
        // until the dialog is started in onStart().
        final TaskState progressState = mTaskState;
        if (progressState != null) {
            final boolean cancellable;
            synchronized (progressState) {
                cancellable = progressState.cancellable;
            }
            if (cancellable) {
                // The button is created without a listener. Its handler is attached in onStart.
                dialogBuilder.setCancelButton(null);
            }
        }
        return dialogBuilder.create();
    }
}
