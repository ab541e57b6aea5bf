package unnamed;

public class Completable {
}
