/*
 * Defines the tracker's operations: initialising with a context and InitConfig, starting, querying
 * state and ids, toggling encrypt-and-compress, and sending named JSON events.
 */
package tracker;

import android.content.Context;

import org.json.JSONObject;

public interface TrackerApi {

    void init(Context context, InitConfig config);

    InitConfig getInitConfig();

    String getDeepLinkUrl();

    void setUserUniqueID(String id);

    void start();

    boolean hasStarted();

    String getAppId();

    String getAbSdkVersion();

    boolean getEncryptAndCompress();

    void setEncryptAndCompress(boolean enabled);

    void onEventV3(String event, JSONObject params);

}
