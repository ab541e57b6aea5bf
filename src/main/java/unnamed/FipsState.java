package unnamed;

import java.util.logging.Logger;

/** Whether only FIPS-approved crypto may be used, and the logger of the FIPS checks. */
public final class FipsState {
    public static final Logger logger = Logger.getLogger("com.google.crypto.tink.config.internal.TinkFipsUtil");

    /** This build is not restricted to FIPS-approved algorithms. */
    private static final boolean FIPS_ONLY = false;

    public static boolean isFipsOnly() {
        return FIPS_ONLY;
    }
}
