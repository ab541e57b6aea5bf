package unnamed;

public class ControlsData {
}
