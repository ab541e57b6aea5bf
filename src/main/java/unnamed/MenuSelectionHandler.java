package unnamed;

/**
 * A value chosen in a menu of the picker's icon page goes into the icon settings, which tell their
 * listeners: kind 8 the category, 9 fill, 10 grade, 11 style, 12 weight, 13 size.
 */
public final class MenuSelectionHandler implements ValueReceiver {
    public final int kind;

    public MenuSelectionHandler(int kind) {
        this.kind = kind;
    }

    @Override
    public final void accept(Object value) {
        int chosen = (Integer) value;
        IconChooserSettings settings = IconChooserSettings.INSTANCE;
        switch (this.kind) {
            case 8:
                settings.category = chosen;
                break;
            case 9:
                settings.fill = chosen;
                break;
            case 10:
                settings.grade = chosen;
                break;
            case 11:
                settings.style = chosen;
                break;
            case 12:
                settings.weight = chosen;
                break;
            default:
                settings.size = chosen;
                break;
        }
        settings.notifyListeners();
    }
}
