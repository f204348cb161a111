/*
 * Receives events either as separate fields or as named JSON parameters.
 */
package tracker;

import org.json.JSONObject;

public interface EventSink {

    void onEvent(String category, String tag, String label, long value, long extValue, String extJson);

    void onEventV3(String event, JSONObject params);

}
