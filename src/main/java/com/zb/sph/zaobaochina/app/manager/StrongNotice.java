/*
 * Singleton notice level with value 5, between WeakNotice (3) and ForceNotice (9). Equality and
 * hashing depend only on the class, so any StrongNotice, including one built with another value,
 * equals INSTANCE.
 */
package com.zb.sph.zaobaochina.app.manager;

public final class StrongNotice extends NoticeLevel {

    // region static *****************************************************************************
    public static final int $stable = 0;

    /**
     * 强提醒
     */
    public static final StrongNotice INSTANCE = new StrongNotice(5);
    // endregion static **************************************************************************

    // region constructor ************************************************************************
    public StrongNotice(int i) {
        super(i);
    }
    // endregion constructor *********************************************************************

    // region public *****************************************************************************
    @Override
    public final boolean equals(Object obj) {
        // Another StrongNotice is equal whatever value it holds; null or any other level type
        // returns false.
        if (this != obj) {
            if (obj instanceof StrongNotice) {
                return true;
            }
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // A fixed constant for all instances, which keeps hashCode consistent with the class-only
        // equals.
        return Integer.hashCode(-1978845048);
    }

    @Override
    public final String toString() {
        return "StrongNotice";
    }
    // endregion public **************************************************************************
}
