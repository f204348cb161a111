/*
 * Represents the 2G network kind: getValue returns "2g", while toString gives a separate display
 * name for logs and debugging.
 */
package app.network;

public final class NetworkType2G implements NetworkType {

    public static final NetworkType2G INSTANCE = new NetworkType2G();

    private static final String value = "2g";

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        // Any NetworkType2G instance equals any other, not only INSTANCE; null fails this check.
        if (!(other instanceof NetworkType2G)) {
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
        return -777426544;
    }

    @Override
    public final String toString() {
        return "Mobile2G";
    }

}
