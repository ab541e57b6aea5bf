package unnamed;

/**
 * A value chosen in a menu of the picker's icon page goes into the icon settings, which tell their
 * listeners: kind 8 the category, 9 fill, 10 grade, 11 style, 12 weight, 13 size.
 */
public final class MenuSelectionHandler implements Consumer2 {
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
                settings.columnCount = chosen;
                break;
            case 9:
                settings.gap = chosen;
                break;
            case 10:
                settings.offset = chosen;
                break;
            case 11:
                settings.rowCount = chosen;
                break;
            case 12:
                settings.maxWidth = chosen;
                break;
            default:
                settings.cellSize = chosen;
                break;
        }
        settings.notifyListeners();
    }
}
