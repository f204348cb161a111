package com.zb.sph.zaobaochina.core.objbox

import android.content.Context
import dagger.hilt.android.qualifiers.ApplicationContext
import io.objectbox.Box
import io.objectbox.BoxStore
import javax.inject.Inject
import javax.inject.Singleton
import kotlin.reflect.KClass

/**
 * Holds the app's one ObjectBox store and hands out its boxes to the query classes
 * (BookmarkQuery, SearchHistoryDao, HomeIamQuery, ArticleDataCacheQuery).
 * The store itself is opened by the Hilt provider (BoxStoreModelFactory with the recovery fallback)
 * and injected after construction.
 */
@Singleton
class ObjectBoxManager @Inject constructor(@ApplicationContext private val context: Context) {

    @Inject
    lateinit var boxStore: BoxStore

    /**
     * Called once from Application.onCreate: fails early when the store was not injected or is
     * already closed, instead of at the first query.
     */
    fun initialize() {
        check(::boxStore.isInitialized) { "ObjectBox store not injected" }
        check(!boxStore.isClosed) { "ObjectBox store is closed" }
    }

    fun <T : Any> boxFor(entityClass: KClass<T>): Box<T> = boxStore.boxFor(entityClass.java)
}
