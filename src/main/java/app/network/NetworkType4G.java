/*
 * Represents the 4G network kind: getValue returns "4g", while toString gives a separate display
 * name for logs and debugging.
 */
package app.network;

public final class NetworkType4G implements NetworkType {

    public static final NetworkType4G INSTANCE = new NetworkType4G();

    private static final String value = "4g";

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        // Every NetworkType4G instance equals every other, not only INSTANCE; null fails this
        // check.
        if (!(other instanceof NetworkType4G)) {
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
        return -777426482;
    }

    @Override
    public final String toString() {
        return "Mobile4G";
    }

}
