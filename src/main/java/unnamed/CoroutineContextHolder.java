package unnamed;

public class CoroutineContextHolder {
}
