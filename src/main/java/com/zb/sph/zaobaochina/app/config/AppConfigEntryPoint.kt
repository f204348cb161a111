package com.zb.sph.zaobaochina.app.config

/**
 * 应用程序构建入口点。
 */
interface AppConfigEntryPoint
