package com.zb.sph.zaobaochina.app.manager;

/**
 * Subclasses compare by type, so value never affects equality or
 * hashing.
 */
public abstract class NoticeLevel {

    /**
     * 提醒程度值
     */
    private final int value;

    // region static *****************************************************************************
    public static final int $stable = 0;

    public static final NoticeLevelCompanion Companion = new NoticeLevelCompanion();
    // endregion static **************************************************************************

    // region constructor ************************************************************************
    /**
     * 构造函数
     *
     * @param value 提醒程度值
     */
    public NoticeLevel(int value) {
        this.value = value;
    }
    // endregion constructor *********************************************************************

    public final int getValue() {
        return value;
    }
}
