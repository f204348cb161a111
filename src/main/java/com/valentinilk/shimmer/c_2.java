/*
 * A stateless singleton marker. Every instance compares equal, shares one fixed hash code and
 * prints as "Custom". INSTANCE is the shared copy.
 */
package com.valentinilk.shimmer;

public final class c_2 {
    public static final int $stable = 0;
    public static final c_2 INSTANCE = new c_2();

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // Any other c_2 counts as equal because the class holds no state, which keeps equals in
        // line with the constant hashCode.
        if (!(obj instanceof c_2)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return -1044536456;
    }

    @Override
    public final String toString() {
        return "Custom";
    }
}
