/*
 * Represents the 5G network kind: getValue returns "5g", while toString gives a separate display
 * name for logs and debugging.
 */
package app.network;

public final class NetworkType5G implements NetworkType {

    public static final NetworkType5G INSTANCE = new NetworkType5G();

    private static final String value = "5g";

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        // Every NetworkType5G instance equals every other, not only INSTANCE; null fails this
        // check.
        if (!(other instanceof NetworkType5G)) {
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
        return -777426451;
    }

    @Override
    public final String toString() {
        return "Mobile5G";
    }

}
