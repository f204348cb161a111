/*
 * Describes the ArticleDataCacheInfo entity to ObjectBox: its table name, entity id, cursor
 * factory, id getter and one Property object per field. ArticleDataCacheInfoCursor reads property
 * ids from these constants when it writes, and queries can reference the same Property fields.
 * __INSTANCE must stay declared before the Property fields, since static fields initialise in
 * order and each Property takes it as its owner.
 */
package com.zb.sph.zaobaochina.core.objbox.table;

import com.zb.sph.zaobaochina.data.news.article.ArticleDetailInfo;

import io.objectbox.EntityInfo;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;

/**
 * Properties for entity "ArticleDataCacheInfo". Can be used for QueryBuilder and for referencing DB names.
 */
public final class ArticleDataCacheInfo_ implements EntityInfo<ArticleDataCacheInfo> {

    // @formatter:off
    public static final String __DB_NAME = "tb_article_data_cache";

    public static final int __ENTITY_ID = 9;

    public static final Class<ArticleDataCacheInfo> __ENTITY_CLASS = ArticleDataCacheInfo.class;

    public static final String __ENTITY_NAME = "ArticleDataCacheInfo";

    /**
     * Supplies the cursor that writes go through; its Factory creates one per transaction and
     * cursor handle.
     */
    public static final CursorFactory<ArticleDataCacheInfo> __CURSOR_FACTORY = new ArticleDataCacheInfoCursor.Factory();

    // # 缓存信息记录ID
    @Internal
    static final ArticleDataCacheIdGetter __ID_GETTER = new ArticleDataCacheIdGetter();

    public final static ArticleDataCacheInfo_ __INSTANCE = new ArticleDataCacheInfo_();

    /**
     * Arguments are the owner, position in __ALL_PROPERTIES, property id, Java type, field name,
     * whether it is the id, and database name.
     */
    public final static io.objectbox.Property<ArticleDataCacheInfo> id = new io.objectbox.Property<>(__INSTANCE, 0, 1, long.class, "id", true, "id");

    /**
     * Property id 2 here is what the cursor passes as __ID_articleId when storing the article id
     * string.
     */
    public final static io.objectbox.Property<ArticleDataCacheInfo> articleId = new io.objectbox.Property<>(__INSTANCE, 1, 2, String.class, "articleId", false, "article_id");

    // # 转换器实现序列化存储,总是存储到article_data
    public final static io.objectbox.Property<ArticleDataCacheInfo> articleData = new io.objectbox.Property<>(__INSTANCE, 2, 3, String.class, "articleData", false, "article_data", ArticleDetailInfoConverter.class, ArticleDetailInfo.class);

    public final static io.objectbox.Property<ArticleDataCacheInfo> createTimeMs = new io.objectbox.Property<>(__INSTANCE, 3, 4, long.class, "createTimeMs", false, "create_time_ms");

    /**
     * Both timestamps are primitive long, so the cursor always writes them; an unset value is
     * stored as 0.
     */
    public final static io.objectbox.Property<ArticleDataCacheInfo> updateTimeMs = new io.objectbox.Property<>(__INSTANCE, 4, 5, long.class, "updateTimeMs", false, "update_time_ms");

    /**
     * Order here follows each property's position number, 0 to 4.
     */
    @SuppressWarnings("unchecked")
    public final static io.objectbox.Property<ArticleDataCacheInfo>[] __ALL_PROPERTIES = new io.objectbox.Property[]{
            id,
            articleId,
            articleData,
            createTimeMs,
            updateTimeMs
    };

    public final static io.objectbox.Property<ArticleDataCacheInfo> __ID_PROPERTY = id;
    // @formatter:on

    @Override
    public String getDbName() {
        return __DB_NAME;
    }

    @Override
    public Class<ArticleDataCacheInfo> getEntityClass() {
        return __ENTITY_CLASS;
    }

    @Override
    public int getEntityId() {
        // Returns the literal 9, which must stay equal to __ENTITY_ID.
        return 9;
    }

    @Override
    public String getEntityName() {
        return __ENTITY_NAME;
    }

    @Override
    public CursorFactory<ArticleDataCacheInfo> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    @Override
    public ArticleDataCacheIdGetter getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public io.objectbox.Property<ArticleDataCacheInfo> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public io.objectbox.Property[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

}
