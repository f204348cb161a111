/*
 * A FileProvider subclass whose companion holds the authority string used to build content URIs
 * for app files.
 */
package com.zb.sph.zaobaochina.app.config

import androidx.core.content.FileProvider

/**
 * 应用程序文件提供者。
 */
class ApplicationFileProvider : FileProvider() {
    companion object {
        /**
         * 授权地址。
         */
        const val AUTHORITIES = "com.zb.sph.zaobaochina.FileProvider"
    }
}
