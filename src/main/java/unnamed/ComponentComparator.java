package unnamed;

public class ComponentComparator {
}
