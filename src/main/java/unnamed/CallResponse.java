package unnamed;

public class CallResponse {
}
