package unnamed;

/** A result handed to a result handler. */
public class ResultValue {
}
