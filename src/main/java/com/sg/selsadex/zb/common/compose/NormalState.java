/*
 * Field-free value whose instances all compare equal, share one constant hash code and print as
 * Normal; INSTANCE is a single shared instance.
 */
package com.sg.selsadex.zb.common.compose;

public final class NormalState {
    public static final int $stable = 0;
    public static final NormalState INSTANCE = new NormalState();

    @Override
    public final boolean equals(Object obj) {
        return this == obj || obj instanceof NormalState;
    }

    @Override
    public final int hashCode() {
        return -1504358255;
    }

    @Override
    public final String toString() {
        return "Normal";
    }
}
