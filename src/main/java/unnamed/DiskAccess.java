package unnamed;

/** Work that reads or writes the disk, run by SdkUtils.callWithRelaxedStrictMode. */
public interface DiskAccess {
    Object call();
}
