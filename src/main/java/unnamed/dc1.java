package unnamed;

/** Told when a load finishes: its name, code, message and whether it succeeded. */
public interface dc1 {
    void T(String name, int code, String message, boolean success);
}
