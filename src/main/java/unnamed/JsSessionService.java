package unnamed;

import java.util.Map;

/** The ad sessions a web page starts and finishes through its script messages, kept by session id. */
public interface JsSessionService {
    void startSession(String sessionId);

    Map getSessions();
}
