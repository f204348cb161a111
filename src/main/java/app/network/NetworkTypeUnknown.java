/*
 * Represents a network whose kind is not known: getValue returns "unknown", while toString gives
 * the capitalised display name "Unknown".
 */
package app.network;

public final class NetworkTypeUnknown implements NetworkType {

    public static final NetworkTypeUnknown INSTANCE = new NetworkTypeUnknown();

    private static final String value = "unknown";

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        // Every NetworkTypeUnknown instance equals every other, not only INSTANCE; null fails this
        // check.
        if (!(other instanceof NetworkTypeUnknown)) {
            return false;
        }
        return true;
    }

    @Override
    public final String getValue() {
        return value;
    }

    @Override
    public final int hashCode() {
        // Constant, so equal instances hash alike.
        return -565317103;
    }

    @Override
    public final String toString() {
        return "Unknown";
    }

}
