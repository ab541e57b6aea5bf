/*
 * Declares one boolean flag with the key gads:safe_browsing:debug, which is off by default.
 */
package unnamed;

public abstract class SafeBrowsingFlags {
    public static final FlagDefinition safeBrowsingDebug = FlagDefinition.booleanFlag("gads:safe_browsing:debug", false);
}
