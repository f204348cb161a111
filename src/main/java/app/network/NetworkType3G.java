/*
 * Represents the 3G network kind: getValue returns "3g", while toString gives a separate display
 * name for logs and debugging.
 */
package app.network;

public final class NetworkType3G implements NetworkType {

    public static final NetworkType3G INSTANCE = new NetworkType3G();

    private static final String value = "3g";

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        // Every NetworkType3G instance equals every other, not only INSTANCE; null fails this
        // check.
        if (!(other instanceof NetworkType3G)) {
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
        return -777426513;
    }

    @Override
    public final String toString() {
        return "Mobile3G";
    }

}
