package unnamed;

public class CallbackTask {
}
