package unnamed;

/** The crash reporter's settings, which the crash report task reads. */
public interface CrashSettings {
}
