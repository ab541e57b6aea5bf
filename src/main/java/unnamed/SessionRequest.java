/*
 * Wrapper whose getSessionToken returns the title of the wrapped message, which must be an
 * ArticleInfo or the cast fails.
 */
package unnamed;

public final class SessionRequest extends MessageWrapperBase
{
    public final String getSessionToken() {
        return ((ArticleInfo)this.instance).getTitle();
    }

    public SessionRequest(final GeneratedMessageBase generatedMessageBase) {
        super(generatedMessageBase);
    }
}
