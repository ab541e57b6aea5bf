/*
 * A contract for native crash data keyed by session id: checking for crash data, preparing a
 * session with a label, timestamp and config, and getting its files.
 */
package unnamed;

public interface NativeCrashSessions {
	boolean hasCrashDataForSession(String sessionId);

	boolean hasCrashDataForCurrentSession();

	void prepareNativeSession(String sessionId, String label, long timestamp, SessionConfig sessionConfig);

	SessionFileProvider getSessionFileProvider(String sessionId);
}
