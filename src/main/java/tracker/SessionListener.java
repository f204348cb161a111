/*
 * Callbacks for session start, batch events and termination, each keyed by session id and name.
 */
package tracker;

import org.json.JSONObject;

public interface SessionListener {

    void onSessionBatchEvent(long sessionId, String sessionName, JSONObject params);

    void onSessionStart(long sessionId, String sessionName);

    void onSessionTerminate(long sessionId, String sessionName, JSONObject params);

}
