/*
 * Keeps downloaded hybrid web templates in per-version folders under the app's files directory,
 * and picks the template page to load. When a download finishes, onSuccess unpacks the zip on a
 * background thread and stops the download service. The unpack renames the extracted template
 * folder to the version read from its Tactical.json and records that version as the local version.
 * getTemplateUrl uses the singleton's findVersionDir to find the folder for the in-use version,
 * and falls back to the bundled asset template when that folder is missing. Both versions live in
 * the global config and are seeded with 2.0.0 on first read.
 */
package com.sg.selsadex.app.manager

import android.content.Intent
import com.google.android.gms.internal.firebase_auth_api.g0_2
import com.google.gson.h_2
import com.sg.brisarex.app.LogUtils
import com.sg.ixtero.core.manager.FileDownloader
import com.sg.selsadex.app.AppGlobalConfig
import com.sg.selsadex.app.SphApplication
import com.sg.selsadex.core.service.HybridDownloadService
import com.sg.selsadex.utils.io.FileUtils
import zip.ZipUtils
import java.io.File

class HybridVersionManager : FileDownloader.DownloadListener {

    companion object {
        private val mInstance: HybridVersionManager by lazy { HybridVersionManager() }

        @JvmStatic
        fun getInstance() = mInstance

        /**
         * Writes the 2.0.0 default into the prefs the first time, so the key exists afterwards;
         * syncHybridTemplates overwrites it after a successful install.
         */
        fun getLocalVersion(): String {
            if (!AppGlobalConfig.getConfig().prefs.contains("app_hybrid_local_version")) {
                AppGlobalConfig.getConfig().setString("2.0.0", "app_hybrid_local_version")
            }
            return AppGlobalConfig.getConfig().getString("2.0.0", "app_hybrid_local_version")
        }

        /**
         * Uses its own key, spelled as it stands here, separate from the local version key;
         * nothing in this class writes it beyond the seeded default.
         */
        fun getUseVersion(): String {
            if (!AppGlobalConfig.getConfig().prefs.contains("app_hybird_use_version")) {
                AppGlobalConfig.getConfig().setString("2.0.0", "app_hybird_use_version")
            }
            return AppGlobalConfig.getConfig().getString("2.0.0", "app_hybird_use_version")
        }

        fun getTemplateUrl(): String {
            val versionInfo = getInstance().findVersionDir(getUseVersion())
            val ifExists = versionInfo.first
            val file = versionInfo.second

            // A file URL needs a folder named exactly as the in-use version, and that folder must
            // still exist. For example, use version 2.1.0 with hybrid/2.1.0 present gives a URL to
            // that folder; otherwise the packaged asset path is returned.
            return if (ifExists && file != null && file.exists()) {
                "file://${file.absolutePath}"
            } else {
                "file:///android_asset/hybrid/TacticalTemplate"
            }
        }

        @JvmStatic
        fun stopDownloadService() {
            SphApplication.getContext().stopService(Intent(SphApplication.getContext(), HybridDownloadService::class.java).putExtra("ACTION_COMMAND", "ENDED_SERVICE"))
        }

        /**
         * Runs on a worker thread started by onSuccess. Any exception is logged and dropped, so a
         * failure partway skips the remaining steps without telling any caller.
         */
        private fun syncHybridTemplates(manager: HybridVersionManager, zipFile: File) {
            try {
                val rootDir = manager.getHybridRootDir()
                rootDir.mkdirs()

                val targetDir = File(rootDir, "TacticalTemplate")

                // Clears any earlier extraction first, so leftovers from an older zip can't mix
                // with this one.
                if (targetDir.exists()) {
                    FileUtils.delete(targetDir, true)
                }

                ZipUtils.unzip(zipFile, rootDir)

                if (!targetDir.exists()) targetDir.mkdirs()

                // 模板内容直接解压到根目录时，将其移入模板目录
                val mDirs = targetDir.listFiles()
                // Example: a zip holding index.html and css/ at its top level leaves
                // TacticalTemplate empty, so both are moved into it. Directories named with digits
                // and dots, such as 2.1.0, and TacticalTemplate itself stay in place. Plain files
                // never match and are always moved.
                if (mDirs.isNullOrEmpty()) {
                    val dirs = rootDir.listFiles()

                    if (null != dirs) {
                        val delDirs = mutableListOf<File>()
                        for (dir in dirs) {
                            val matches = dir.isDirectory && (
                                    dir.name == "TacticalTemplate" || "^(\\d+[.]?)+$".toRegex().matches(dir.name)
                                    )
                            if (!matches) {
                                delDirs.add(dir)
                            }
                        }
                        for (delDir in delDirs) {
                            delDir.renameTo(File(targetDir.absolutePath, delDir.name))
                        }
                    }
                }

                // Archive metadata entries are removed so they don't end up inside the version
                // folder.
                val first = File(targetDir, ".DS_Store")
                if (first.exists()) FileUtils.delete(first, true)

                val second = File(rootDir, "__MACOSX")
                if (second.exists()) FileUtils.delete(second, true)

                val templateJson = File(targetDir, "Tactical.json")

                // Without Tactical.json the extracted TacticalTemplate folder stays as is and no
                // version is recorded.
                if (!templateJson.exists()) {
                    return
                }

                val jsonMap = h_2().c(Map::class.java, templateJson.readText()) as Map<*, *>?

                val androidVersion = jsonMap?.get("android_version")?.toString()

                // 新版本高于本地版本或本地尚无该版本目录时才启用，否则清空下载内容
                if (!androidVersion.isNullOrEmpty() &&
                    isDirectChild(rootDir, File(rootDir, androidVersion)) &&
                    (g0_2.n(androidVersion, getLocalVersion()) == 1 || !File(rootDir, androidVersion).exists())
                ) {
                    // isDirectChild rejects values such as ../x or a/b, so the rename can only
                    // land directly under the root. parentDir is TacticalTemplate and becomes
                    // root/<android_version>, replacing any folder of that name, and a copy of
                    // Tactical.json is kept at the root.
                    templateJson.parentFile?.let { parentDir ->
                        val newTemplateDir = File(parentDir.parentFile, androidVersion)
                        if (newTemplateDir.exists()) FileUtils.delete(newTemplateDir, true)
                        parentDir.renameTo(newTemplateDir)

                        val nowTemplateJson = File(newTemplateDir, templateJson.name)
                        FileUtils.copy(nowTemplateJson, File(rootDir, templateJson.name))
                        // Recorded only after the rename and copy, so getLocalVersion then names
                        // the newly installed folder.
                        AppGlobalConfig.getConfig().setString(androidVersion, "app_hybrid_local_version")
                    }
                } else {
                    // An empty or rejected android_version removes only the extracted template
                    // directory, so installed version directories stay.
                    FileUtils.delete(targetDir, true)
                }
            } catch (e: Exception) {
                LogUtils.logException("HybridVersionManager", e)
            }
        }

        /**
         * Compares canonical paths, which resolves .. and symbolic links. For root /files/hybrid,
         * child 2.1.0 gives true, while ../2.1.0 or a/2.1.0 gives false.
         */
        private fun isDirectChild(base: File, child: File): Boolean {
            return child.canonicalFile.parentFile == base.canonicalFile
        }
    }

    lateinit var downloader: FileDownloader
    val context by lazy { SphApplication.getContext() }
    private val mHybridRootDir by lazy { File(context.filesDir, "hybrid") }

    init {
        // Creates the root when the singleton is first built, so findVersionDir has a directory to
        // list.
        getHybridRootDir().mkdirs()
    }

    fun getHybridRootDir() = mHybridRootDir
    /**
     * A null or blank name returns (false, null) without touching disk. Otherwise the untrimmed
     * name is compared exactly against directory names under the root, and the Boolean is true
     * exactly when a match was found.
     */
    fun findVersionDir(versionName: String?): Pair<Boolean, File?> {
        if (versionName?.trim().isNullOrEmpty()) {
            return Pair(false, null)
        }
        var resultDir: File? = null
        getHybridRootDir().listFiles()?.forEach { dir ->
            if (dir.isDirectory && dir.name == versionName) {
                resultDir = dir
                return@forEach
            }
        }

        return Pair(resultDir?.let { true } ?: false, resultDir)
    }

    override fun onStart() {
        LogUtils.e("HybridVersionManager", "开始文件下载...")
    }

    override fun onProgress(total: Long, current: Long) {
        LogUtils.e("HybridVersionManager", "文件正在下载: ${FileUtils.formatSize(current)}/${FileUtils.formatSize(total)}")
    }

    /**
     * Unpacking runs on its own thread so this callback returns at once, and the service stop is
     * requested before extraction finishes.
     */
    override fun onSuccess(file: File) {
        val downloadThread = Thread {
            syncHybridTemplates(this, file)
        }
        downloadThread.start()
        stopDownloadService()
        LogUtils.e("HybridVersionManager", "文件下载成功：${file.absolutePath}")
    }

    /**
     * A failure only stops the service and logs; nothing on disk or in config changes here.
     */
    override fun onFailure(error: String) {
        stopDownloadService()
        LogUtils.e("HybridVersionManager", "文件下载失败：$error")
    }
}
