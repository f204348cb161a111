/*
 * Gives each video trigger kind the lowercase string label it carries.
 */
package com.zb.sph.zaobaochina.data.news.video

enum class TriggerType(val value: String) {
    CLICK("click"),
    ROTATE("rotate")
}
