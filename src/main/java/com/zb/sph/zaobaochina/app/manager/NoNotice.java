/*
 * Singleton notice level with value 0, the lowest of the levels shown, below WeakNotice (3).
 * Equality and hashing depend only on the class, so every NoNotice equals INSTANCE whatever value
 * it was built with.
 */
package com.zb.sph.zaobaochina.app.manager;

public final class NoNotice extends NoticeLevel {

    // region static *****************************************************************************
    public static final int $stable = 0;

    /**
     * 无提醒
     */
    public static final NoNotice INSTANCE = new NoNotice(0);
    // endregion static **************************************************************************

    // region constructor ************************************************************************
    public NoNotice(int i) {
        super(i);
    }
    // endregion constructor *********************************************************************

    // region public *****************************************************************************

    @Override
    public final boolean equals(Object obj) {
        // Another NoNotice counts as equal even if built with a different value; null or another
        // level type returns false.
        if (this != obj) {
            if (obj instanceof NoNotice) {
                return true;
            }
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // A fixed constant shared by all instances keeps hashCode consistent with the class-only
        // equals.
        return Integer.hashCode(1621707954);
    }

    @Override
    public final String toString() {
        return "NoNotice";
    }
    // endregion public **************************************************************************
}
