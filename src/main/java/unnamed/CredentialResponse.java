package unnamed;

/** The credential a provider returned. */
public class CredentialResponse {
}
