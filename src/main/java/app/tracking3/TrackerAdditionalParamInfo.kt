package app.tracking3

/**
 * @param sceneId 场景id
 * @param bytePlus 字节需要上报的内容
 */
data class TrackerAdditionalParamInfo(
    val sceneId: String?,
    val zbcom: Map<String, Any?>?,
    val bytePlus: Map<String, Any?>?
)
