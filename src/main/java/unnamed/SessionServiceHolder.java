package unnamed;

/** Holds the session service that a web page's messages drive. */
public interface SessionServiceHolder {
    JsSessionService getService();
}
