package unnamed;

/** Told the result code of a profile install, with its error when there is one, and that the profile is compressed. */
public interface InstallDiagnostics {
    void onInstallResult(int installResultCode, Object result);

    void onProfileCompressed();
}
