package com.zb.sph.zaobaochina.app.config

/**
 * 应用配置标记接口。
 */
interface AppConfigMarker
