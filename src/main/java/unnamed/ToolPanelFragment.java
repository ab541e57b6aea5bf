package unnamed;

/**
 * A toolbox page for a tool that works on the canvas (bucket fill, pencil). Its controls exist
 * only when an editor was present at view creation; the page's tool (getTool) is active only
 * between resume and pause, which hands the editor back tool 1. Its sliders send their values as
 * commands 2 and 3 of the controls (SliderTouchListener).
 */
public abstract class ToolPanelFragment extends BaseToolboxFragment {
    public ControlsData controls;

    /** The editor's id of this page's tool (NativeEditor.setActiveTool). */
    public abstract int getTool();

    @Override
    public final void onDestroyView() {
        if(this.controls != null) {
            super.removeControls(this.controls);
            this.controls.detach();
            this.controls = null;
        }

        super.onDestroyView();
    }

    @Override
    public final void onResume() {
        super.onResume();
        if(this.controls != null) {
            this.controls.editor.setActiveTool(this.getTool());
        }
    }

    @Override
    public final void onPause() {
        super.onPause();
        if(this.controls != null) {
            this.controls.editor.setActiveTool(1);
        }
    }
}
