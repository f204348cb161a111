/*
 * Represents a cellular network of unspecified generation: getValue returns "cellular", while
 * toString gives the shorter display name "Mobile".
 */
package app.network;

public final class NetworkTypeCellular implements NetworkType {

    public static final NetworkTypeCellular INSTANCE = new NetworkTypeCellular();

    private static final String value = "cellular";

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        // Every NetworkTypeCellular instance equals every other, not only INSTANCE; null fails
        // this check.
        if (!(other instanceof NetworkTypeCellular)) {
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
        return -108071429;
    }

    @Override
    public final String toString() {
        return "Mobile";
    }

}
