/*
 * Singleton notice level with value 9, the highest of the levels shown here (NoNotice 0,
 * WeakNotice 3, StrongNotice 5). Equality and hashing depend only on the class, so every
 * ForceNotice equals INSTANCE whatever value it was built with.
 */
package com.zb.sph.zaobaochina.app.manager;

public final class ForceNotice extends NoticeLevel {

    // region static *****************************************************************************
    public static final int $stable = 0;

    /**
     * 强制提醒
     */
    public static final ForceNotice INSTANCE = new ForceNotice(9);
    // endregion static **************************************************************************

    // region constructor ************************************************************************
    public ForceNotice(int i) {
        super(i);
    }
    // endregion constructor *********************************************************************

    // region public *****************************************************************************
    @Override
    public final boolean equals(Object obj) {
        // Any other ForceNotice counts as equal, and null fails the instanceof check and gives
        // false.
        if (this != obj) {
            if (obj instanceof ForceNotice) {
                return true;
            }
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // A fixed constant shared by all instances keeps hashCode consistent with the type-only
        // equals.
        return Integer.hashCode(-1566492086);
    }

    @Override
    public final String toString() {
        return "ForceNotice";
    }
    // endregion public **************************************************************************
}
