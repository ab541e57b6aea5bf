package unnamed;

/**
 * Runs when the engine sends the pipette controls a new sample: the pipette panel shows it.
 */
public final class PipetteControlsCallback implements Runnable {
    public final int kind;
    public final ContextHost pipette;

    public PipetteControlsCallback(int kind, ContextHost pipette) {
        this.kind = kind;
        this.pipette = pipette;
    }

    @Override
    public final void run() {
        pipette.update();
    }
}
