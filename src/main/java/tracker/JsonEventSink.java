/*
 * Receives event, page and launch records, each as a JSON object.
 */
package tracker;

import org.json.JSONObject;

public interface JsonEventSink {

    void eventJson(String tag, JSONObject data);

    void pageJson(JSONObject data, boolean lifecycle);

    void launchJson(JSONObject data);

}
