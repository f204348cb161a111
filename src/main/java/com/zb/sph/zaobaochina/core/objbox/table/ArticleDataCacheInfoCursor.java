/*
 * Writes ArticleDataCacheInfo records into the store through one native cursor call per entity.
 * The factory builds a cursor for a transaction, and put flattens the entity into
 * property-id/value pairs using ids taken from ArticleDataCacheInfo_, then sets the returned id on
 * the entity. The article detail object is turned into a string by ArticleDetailInfoConverter
 * before it is stored.
 */
package com.zb.sph.zaobaochina.core.objbox.table;

import com.zb.sph.zaobaochina.data.news.article.ArticleDetailInfo;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;

public final class ArticleDataCacheInfoCursor extends Cursor<ArticleDataCacheInfo> {

    /**
     * Handed out through ArticleDataCacheInfo_.__CURSOR_FACTORY so each transaction gets its own
     * cursor bound to its handle.
     */
    @Internal
    static final class Factory implements CursorFactory<ArticleDataCacheInfo> {
        @Override
        public Cursor<ArticleDataCacheInfo> createCursor(Transaction tx, long cursorHandle, BoxStore boxStoreForEntities) {
            return new ArticleDataCacheInfoCursor(tx, cursorHandle, boxStoreForEntities);
        }
    }

    private static final ArticleDataCacheIdGetter ID_GETTER = ArticleDataCacheInfo_.__ID_GETTER;
    private static final int __ID_articleId = ArticleDataCacheInfo_.articleId.id;
    private static final int __ID_articleData = ArticleDataCacheInfo_.articleData.id;
    private static final int __ID_createTimeMs = ArticleDataCacheInfo_.createTimeMs.id;
    private static final int __ID_updateTimeMs = ArticleDataCacheInfo_.updateTimeMs.id;

    /**
     * One converter per cursor, used only in put to serialise article data.
     */
    private final ArticleDetailInfoConverter articleDataConverter = new ArticleDetailInfoConverter();

    public ArticleDataCacheInfoCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, ArticleDataCacheInfo_.__INSTANCE, boxStore);
    }

    @Override
    public long getId(ArticleDataCacheInfo entity) {
        return ID_GETTER.getId(entity);
    }

    @Override
    public long put(ArticleDataCacheInfo entity) {
        String articleId = entity.getArticleId();
        // A null field gets property id 0, which leaves its slot unused instead of writing a null
        // value.
        int __id1 = articleId != null ? __ID_articleId : 0;
        ArticleDetailInfo articleData = entity.getArticleData();
        int __id2 = articleData != null ? __ID_articleData : 0;
        // The converter runs only when articleData is non-null, so it never sees a null input.
        String articleData2 = __id2 != 0 ? articleDataConverter.convertToDatabaseValue(articleData) : null;
        // The first four pairs carry object values (two used here) and the rest carry numbers: the
        // two timestamps fill long slots and every remaining zero pair is unused.
        long __insertedId = collect313311(
                cursor, entity.getId(), 3,
                __id1, articleId,
                __id2, articleData2,
                0, null,
                0, null,
                __ID_createTimeMs, entity.getCreateTimeMs(),
                __ID_updateTimeMs, entity.getUpdateTimeMs(),
                0, 0,
                0, 0,
                0, 0,
                0, 0,
                0, 0,
                0, 0
        );
        // Writing the returned id back lets a later put of the same object update the record
        // instead of inserting it again.
        entity.setId(__insertedId);
        return __insertedId;
    }

}
