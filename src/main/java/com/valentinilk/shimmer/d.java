/*
 * A stateless singleton marker. Every instance compares equal, shares one fixed hash code and
 * prints as "View". INSTANCE is the shared copy.
 */
package com.valentinilk.shimmer;

public final class d {
    public static final int $stable = 0;
    public static final d INSTANCE = new d();

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // Any other d counts as equal because the class holds no state, which keeps equals in line
        // with the constant hashCode.
        if (!(obj instanceof d)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return -1216173972;
    }

    @Override
    public final String toString() {
        return "View";
    }
}
