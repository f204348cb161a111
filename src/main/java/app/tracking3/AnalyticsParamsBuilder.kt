/*
 * Collects one tracker event's parameters in the map inherited from AnalyticsParams. Each named
 * property and setter reads or writes one key from the companion object through getParam and put.
 * The map-taking methods add many keys at once. Named and free keys share that one map, so
 * addParam("source", x) and the source property address the same entry.
 */
package app.tracking3

import app.device.AnalyticsParams

/**
 * The parameters of one in-house tracker event, filled by the caller's block in
 * AnalyticsTracker.trackPageView / trackCustomEvent. Named fields are kept in the same map as the
 * free ones, so the tracker sends them all.
 */
class AnalyticsParamsBuilder : AnalyticsParams() {

    /** Where the user came from (e.g. "search.autocomplete"). */
    var source: String?
        get() = getParam(SOURCE) as String?
        set(value) = put(SOURCE, value)

    /** The page path ("site::chapter1::..."). */
    var path: String?
        get() = getParam(PATH) as String?
        set(value) = put(PATH, value)

    var screenName: String?
        get() = getParam(SCREEN_NAME) as String?
        set(value) = put(SCREEN_NAME, value)

    var sectionName: String?
        get() = getParam(SECTION_NAME) as String?
        set(value) = put(SECTION_NAME, value)

    /** Adds the card's common tracking params without replacing what the caller put. */
    fun putCommonParams(params: Map<String, Any?>) {
        // A key is filled only when getParam gives null for it, so a key the caller set to null is
        // filled as well. E.g. caller source = "a" and params {source="b", path="p"}: source stays
        // "a" and path becomes "p".
        params.forEach { (key, value) -> if (getParam(key) == null) put(key, value) }
    }

    fun addParam(key: String, value: Any?) = put(key, value)

    fun setParamValue(key: String, value: Any?) = put(key, value)

    fun setItemId(itemId: String?) = put(ITEM_ID, itemId)

    fun setItemPosition(itemPosition: Number?) = put(ITEM_POSITION, itemPosition)

    fun setSceneId(sceneId: String?) = put(SCENE_ID, sceneId)

    fun setUrl(url: String?) = put(URL, url)

    fun setChapter1(chapter1: String?) = put(CHAPTER1, chapter1)

    /**
     * The JvmName is needed because the sectionName property's setter already has the JVM
     * signature setSectionName(String). Java callers see this function as putSectionName.
     */
    @JvmName("putSectionName")
    fun setSectionName(sectionName: String?) {
        this.sectionName = sectionName
    }

    @JvmName("putScreenName")
    fun setScreenName(screenName: String?) {
        this.screenName = screenName
    }

    fun setDocumentId(documentId: String?) = put(DOCUMENT_ID, documentId)

    fun putDocumentId(documentId: String?) = setDocumentId(documentId)

    fun setMetaRecommend(metaRecommend: Any?) = put(META_RECOMMEND, metaRecommend)

    /**
     * A null map leaves the params unchanged.
     */
    fun setPageStatistics(params: Map<String, Any?>?) {
        params?.let { putAll(it) }
    }

    fun setTacticalParams(params: Map<String, Any?>?) {
        params?.let { putAll(it) }
    }

    fun setPlayPosition(position: Long) = put(PLAY_POSITION, position)

    fun setClickLabel(clickLabel: String?) = put(CLICK_LABEL, clickLabel)

    fun setClickAction(clickAction: String?) = put(CLICK_ACTION, clickAction)

    companion object {
        const val ITEM_ID = "item_id"
        const val ITEM_POSITION = "item_position"
        const val CHAPTER1 = "chapter1"
        const val SOURCE = "source"
        const val PATH = "path"
        const val SCREEN_NAME = "screen_name"
        const val SECTION_NAME = "section_name"
        const val SCENE_ID = "scene_id"
        const val URL = "url"
        const val DOCUMENT_ID = "document_id"
        const val META_RECOMMEND = "meta_recommend"
        const val PLAY_POSITION = "play_position"
        // These strings are the keys in the params map, so changing one changes what every setter
        // above writes under it.
        const val CLICK_LABEL = "clickLabel"
        const val CLICK_ACTION = "clickAction"
    }
}
