/*
 * Singleton notice level with value 3, above NoNotice (0) and below StrongNotice (5). Equality and
 * hashing depend only on the class, so every WeakNotice equals INSTANCE, whatever value it was
 * built with.
 */
package com.zb.sph.zaobaochina.app.manager;

public final class WeakNotice extends NoticeLevel {

    // region static *****************************************************************************
    public static final int $stable = 0;

    /**
     * 弱提醒
     */
    public static final WeakNotice INSTANCE = new WeakNotice(3);
    // endregion static **************************************************************************

    // region constructor ************************************************************************
    public WeakNotice(int i) {
        super(i);
    }
    // endregion constructor *********************************************************************

    // region public *****************************************************************************
    @Override
    public final boolean equals(Object obj) {
        // Any other WeakNotice counts as equal whatever value it holds; null fails the instanceof
        // check and gives false.
        if (this != obj) {
            if (obj instanceof WeakNotice) {
                return true;
            }
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // A fixed constant shared by all instances matches the type-only equals.
        return Integer.hashCode(1225993961);
    }

    @Override
    public final String toString() {
        return "WeakNotice";
    }
    // endregion public **************************************************************************
}
