/*
 * Stand-in for the BytePlus (Volcengine) AppLog SDK, which no reachable registry serves; the tree
 * names its classes under short package names (tracker, encryption) and R8 names
 * (com.bytedance.bdtracker.*). Only the members the app calls. Events are kept in memory and sent
 * nowhere.
 */
package encryption;

public enum Encryption {
    NONE, AES
}
