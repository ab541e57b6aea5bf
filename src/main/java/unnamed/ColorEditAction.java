package unnamed;

public enum ColorEditAction {
    MAIN;
}
