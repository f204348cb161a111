/*
 * Shows a loading state on the launcher while the bookmark migration runs, logging each progress
 * report, then clears the loading state on completion and passes onNext the time still left to
 * wait.
 */
package com.zb.sph.zaobaochina.ui.viewmodel.guide

import logging.AppLogger
import app.bookmark2.MigrationListener

class DbMigrationListener(
    private val launcherViewModel: LauncherViewModel,
    private val onNext: (diffTime: Long) -> Unit,
    private val diffTime: Long
): MigrationListener {

    private val fixedJumpTime: Long = 2000

    override fun onProgress(tbName: String, dataCount: Int, progress: Int) {
        with(launcherViewModel) { updateUiState { GuideUiState(true) } }

        AppLogger.d("数据迁移[tbName=$tbName]", "dataCount=$dataCount, progress=$progress")
    }

    override fun onComplete() {
        with(launcherViewModel) { updateUiState { GuideUiState(false) } }

        // For example, a diffTime of 500 passes 1500 to onNext, and a diffTime above 2000 passes a
        // negative value.
        onNext.invoke(fixedJumpTime - diffTime)
    }
}
