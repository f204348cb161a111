/*
 * Names three environments, and each value string equals the constant's own name.
 */
package com.sg.selsadex.app.constants

/**
 * staging:预发布环境；uat:测试环境；product:生产环境
 */
enum class AppEnvMode(val value: String) {

    STAGING("STAGING"),

    UAT("UAT"),

    PRODUCT("PRODUCT");

    companion object
}
