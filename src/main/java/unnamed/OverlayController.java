/*
 * A one-method callback whose implementers define what handleClose does.
 */
package unnamed;

public interface OverlayController {
    void handleClose();
}
