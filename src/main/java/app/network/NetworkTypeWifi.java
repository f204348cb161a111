/*
 * Represents a Wi-Fi connection: getValue returns "wifi", while toString gives the display name
 * "Wifi" for logs and debugging.
 */
package app.network;

public final class NetworkTypeWifi implements NetworkType {

    public static final NetworkTypeWifi INSTANCE = new NetworkTypeWifi();

    private static final String value = "wifi";

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        // Every NetworkTypeWifi instance equals every other, not only INSTANCE; null fails this
        // check.
        if (!(other instanceof NetworkTypeWifi)) {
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
        return 567776942;
    }

    @Override
    public final String toString() {
        return "Wifi";
    }

}
