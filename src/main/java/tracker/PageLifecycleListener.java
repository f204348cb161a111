/*
 * Callbacks for app launch and page enter and leave, each given JSON.
 */
package tracker;

import org.json.JSONObject;

public interface PageLifecycleListener {

    void onLaunch(JSONObject launch);

    void onPageEnter(JSONObject page);

    void onPageLeave(JSONObject page);

}
