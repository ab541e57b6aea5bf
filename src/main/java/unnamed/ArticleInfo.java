/*
 * Generated-message class holding a title, two booleans and an int limit, with field presence kept
 * as bits in bitField0. dispatch answers the message runtime's numbered requests: the initialized
 * flag, message info, a new instance, a builder, the shared default instance, or a lazily built
 * shared parser. The static block registers the default instance with the base class.
 */
package unnamed;

public final class ArticleInfo extends GeneratedMessageBase {
    private static volatile MessageParser PARSER;
    private static final ArticleInfo DEFAULT_INSTANCE = new ArticleInfo();
    private int bitField0;
    private boolean enabled;
    private boolean active;
    private int limit;
    private String title = "";

    static {
        GeneratedMessageBase.registerDefaultInstance(ArticleInfo.class, DEFAULT_INSTANCE);
    }

    @Override
    public final Object dispatch(int op) {
        // op is one-based, so op 1 lands on case 0 and returns 1 to report the message as
        // initialized; op 2 and any op above 7 throw a NullPointerException.
        switch (op - 1) {
            case 0:
                return (byte) 1;
            case 1:
            default:
                throw null;
            case 2:
                return new RawMessageInfo2(DEFAULT_INSTANCE, "", new Object[]{"", "", "", "", ""});
            case 3:
                return new ArticleInfo();
            case 4:
                return new SessionRequest(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            case 6:
                MessageParser parser = PARSER;
                if (parser == null) {
                    // Lazily create the shared parser under the class lock.
                    synchronized (ArticleInfo.class) {
                        // Re-read inside the lock because another thread may have published a
                        // parser between the first check and acquiring the lock; PARSER is
                        // volatile, so that parser is seen fully built.
                        parser = PARSER;
                        if (parser == null) {
                            parser = new LazyParser(DEFAULT_INSTANCE);
                            PARSER = parser;
                        }
                    }
                }
                return parser;
        }
    }

    public final void setTitle(String title) {
        // getClass() throws NullPointerException for a null title before any state changes, so a
        // null never sets bit 1.
        title.getClass();
        this.bitField0 |= 1;
        this.title = title;
    }

    public final String getTitle() {
        return title;
    }

    public final boolean hasEnabled() {
        // Presence bits are 1 for title, 2 for enabled, 4 for active and 8 for limit; the getters
        // return the stored field (false or 0 by default) whether or not its bit is set.
        return (bitField0 & 2) != 0;
    }

    public final boolean getEnabled() {
        return enabled;
    }

    public final boolean hasActive() {
        if ((bitField0 & 4) != 0) {
            int unused = 0 ^ 1;
            return true;
        }
        return false;
    }

    public final boolean getActive() {
        return active;
    }

    public final boolean hasLimit() {
        return (bitField0 & 8) != 0;
    }

    public final int getLimit() {
        return limit;
    }
}
