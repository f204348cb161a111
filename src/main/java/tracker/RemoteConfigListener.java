/*
 * Callbacks for remotely fetched configuration, AB settings and identifiers, most of them told
 * whether the user is new.
 */
package tracker;

import org.json.JSONException;
import org.json.JSONObject;

public interface RemoteConfigListener {

    void onRemoteConfigGet(boolean isNewUser, JSONObject config);

    /**
     * Implementations may throw JSONException here, so callers must handle it.
     */
    void onRemoteIdGet(
            boolean isNewUser,
            String did,
            String installId,
            String ssid,
            String abVids,
            String abVersion,
            String abGroup
    ) throws JSONException;

    void onRemoteAbConfigGet(boolean isNewUser, JSONObject abConfig);

    void onIdLoaded(String did, String installId, String ssid);

    void onAbVidsChange(String vids, String extra);

}
