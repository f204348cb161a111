/*
 * Describes the SearchHistoryInfo entity to ObjectBox: table "tb_search_history", entity id 1,
 * cursor factory, null-safe id getter and four Property objects. SearchHistoryInfoCursor reads
 * property ids from these fields when writing. __INSTANCE must stay declared before the Property
 * fields, which take it as their owner during static initialisation.
 */
package com.zb.sph.zaobaochina.core.objbox.table;

import io.objectbox.EntityInfo;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;

/**
 * Properties for entity "SearchHistoryInfo". Can be used for QueryBuilder and for referencing DB names.
 */
public final class SearchHistoryInfo_ implements EntityInfo<SearchHistoryInfo> {

    // @formatter:off
    public static final String __DB_NAME = "tb_search_history";

    public static final int __ENTITY_ID = 1;

    public static final Class<SearchHistoryInfo> __ENTITY_CLASS = SearchHistoryInfo.class;

    public static final String __ENTITY_NAME = "SearchHistoryInfo";

    public static final CursorFactory<SearchHistoryInfo> __CURSOR_FACTORY = new SearchHistoryInfoCursor.Factory();

    @Internal
    static final SearchHistoryIdGetter __ID_GETTER = new SearchHistoryIdGetter();

    public final static SearchHistoryInfo_ __INSTANCE = new SearchHistoryInfo_();

    public final static io.objectbox.Property<SearchHistoryInfo> id = new io.objectbox.Property<>(__INSTANCE, 0, 1, Long.class, "id", true, "id");

    /**
     * keyword uses the shorter constructor, so no separate database name is given.
     */
    public final static io.objectbox.Property<SearchHistoryInfo> keyword = new io.objectbox.Property<>(__INSTANCE, 1, 2, String.class, "keyword");

    /**
     * Both timestamps are typed Long, which is why the cursor checks them for null before writing.
     */
    public final static io.objectbox.Property<SearchHistoryInfo> createTime = new io.objectbox.Property<>(__INSTANCE, 2, 3, Long.class, "createTime", false, "create_time");

    public final static io.objectbox.Property<SearchHistoryInfo> updateTime = new io.objectbox.Property<>(__INSTANCE, 3, 4, Long.class, "updateTime", false, "update_time");

    /**
     * Positions 0 to 3 here match each property's position number.
     */
    @SuppressWarnings("unchecked")
    public final static io.objectbox.Property<SearchHistoryInfo>[] __ALL_PROPERTIES = new io.objectbox.Property[]{
            id,
            keyword,
            createTime,
            updateTime
    };

    public final static io.objectbox.Property<SearchHistoryInfo> __ID_PROPERTY = id;
    // @formatter:on

    @Override
    public String getDbName() {
        return __DB_NAME;
    }

    @Override
    public Class<SearchHistoryInfo> getEntityClass() {
        return __ENTITY_CLASS;
    }

    @Override
    public int getEntityId() {
        // Returns the literal 1, which must stay equal to __ENTITY_ID.
        return 1;
    }

    @Override
    public String getEntityName() {
        return __ENTITY_NAME;
    }

    @Override
    public CursorFactory<SearchHistoryInfo> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    @Override
    public SearchHistoryIdGetter getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public io.objectbox.Property<SearchHistoryInfo> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public io.objectbox.Property[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

}
