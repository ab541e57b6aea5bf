package unnamed;

public interface ClientListener {
}
