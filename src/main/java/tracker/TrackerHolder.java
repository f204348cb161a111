/*
 * Holds one shared TrackerApi made at class load, plus a volatile readiness flag.
 */
package tracker;

public abstract class TrackerHolder {

    public static final TrackerApi api = new com.bytedance.bdtracker.d();
    public static volatile boolean ready = false;

}
