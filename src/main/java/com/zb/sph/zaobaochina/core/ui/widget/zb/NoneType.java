/*
 * Singleton marker for no contact kind; unlike the other kinds it does not extend ContactType.
 */
package com.zb.sph.zaobaochina.core.ui.widget.zb;

public final class NoneType {
    public static final int $stable = 0;

    public static final NoneType INSTANCE = new NoneType();

    /**
     * Equality holds for any NoneType and hashCode is constant, so every instance behaves like
     * INSTANCE.
     */
    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof NoneType)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return 285567231;
    }

    @Override
    public final String toString() {
        return "None";
    }

}
