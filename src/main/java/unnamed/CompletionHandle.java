package unnamed;

public class CompletionHandle {
}
