package unnamed;

public class CornerTreatment {
}
