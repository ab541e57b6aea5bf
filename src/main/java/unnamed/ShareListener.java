package unnamed;

/** Exports projects for the fragment it belongs to and shares the file it makes. */
public class ShareListener {
    public AppFragment fragment;

    public ShareListener(AppFragment fragment) {
        this.fragment = fragment;
    }

    /** Shows the export's progress in a dialog that cannot be cancelled; the task reports to the state returned. */
    public final TaskState showProgress(int titleResId) {
        TaskState state = new TaskState();
        synchronized (state) {
            state.enabled = true;
        }
        LongRunningTaskDialogFragment dialog = new LongRunningTaskDialogFragment();
        dialog.mTitle = fragment.getString(titleResId);
        dialog.bindProgressState(state);
        dialog.setCancelable(false);
        dialog.show(fragment.getParentFragmentManager(), "project export");
        return state;
    }
}
