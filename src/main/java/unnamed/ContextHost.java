package unnamed;

public class ContextHost {
}
