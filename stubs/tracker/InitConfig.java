/*
 * Stand-in for the BytePlus (Volcengine) AppLog SDK, which no reachable registry serves; the tree
 * names its classes under short package names (tracker, encryption) and R8 names
 * (com.bytedance.bdtracker.*). Only the members the app calls. Events are kept in memory and sent
 * nowhere.
 */
package tracker;

import encryption.Encryption;

public class InitConfig {
    public final String aid;
    public final String channel;
    public Encryption encryption = Encryption.NONE;
    public boolean enableLog;
    public boolean enableAbTest;
    public boolean autoTrackEnable;
    public boolean enableEventVerify;
    public boolean isEnableDebug;
    public boolean enableAdId;
    public boolean enableAutoTrack;
    public boolean enableIdentify;

    public InitConfig(String aid, String channel) {
        this.aid = aid;
        this.channel = channel;
    }

    public String getAid() {
        return aid;
    }

    public String getChannel() {
        return channel;
    }
}
