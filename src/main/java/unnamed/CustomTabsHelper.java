package unnamed;

public class CustomTabsHelper {
}
