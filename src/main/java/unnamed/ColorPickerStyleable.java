package unnamed;

public class ColorPickerStyleable {
}
