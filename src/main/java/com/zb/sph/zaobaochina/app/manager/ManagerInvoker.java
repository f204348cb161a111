package com.zb.sph.zaobaochina.app.manager;

import kotlin.jvm.functions.Function0;

/**
 * One Function0 type that supplies two different lazily computed values, chosen by selector.
 */
public final class ManagerInvoker implements Function0 {

    /**
     * 选择 invoke 的结果：0 为 APK 目录，其他为下载的 APK 文件
     */
    public final int selector;

    public final AppVersionManager manager;

    // region constructor ************************************************************************
    /**
     * 构造函数
     *
     * @param manager 管理者
     * @param i       要执行的操作
     */
    public ManagerInvoker(AppVersionManager manager, int i) {
        this.selector = i;
        this.manager = manager;
    }
    // endregion constructor *********************************************************************

    // region public implementation ****************************************************************
    /**
     * 执行
     *
     * @return 结果
     */
    @Override
    public final Object invoke() {
        switch (this.selector) {
            case 0:
                return AppVersionManager.access$getApkDirectory(this.manager);
            default:
                // Any selector other than 0, including negative values, returns the downloaded APK
                // file.
                return AppVersionManager.access$getDownloadApkFile(this.manager);
        }
    }
    // endregion public implementation *************************************************************
}
