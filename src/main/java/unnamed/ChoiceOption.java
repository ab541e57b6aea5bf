package unnamed;

/**
 * One entry of a popup menu: the action run when it is chosen, its title, the group it is shown
 * in (groups are divided by a line) and whether it can be chosen.
 */
public final class ChoiceOption {
    public final Runnable action;
    public final String title;
    public final int groupId;
    public final boolean enabled;

    public ChoiceOption(Runnable action, String title, int groupId, boolean enabled) {
        this.action = action;
        this.title = title;
        this.groupId = groupId;
        this.enabled = enabled;
    }

    public ChoiceOption(Runnable action, String title) {
        this(action, title, 0, true);
    }
}
