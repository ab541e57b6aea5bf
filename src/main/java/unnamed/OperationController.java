package unnamed;

/** Runs the view operations of a container. */
public class OperationController {
}
