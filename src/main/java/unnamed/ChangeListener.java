package unnamed;

public interface ChangeListener {
    void onChange(NavigationEvent ev);
}
