/*
 * Describes the SearchHistoryInfo entity to ObjectBox: four properties, the id property, the table
 * and entity names, the entity id and the cursor factory. The static block builds the properties
 * in declaration order and gathers them into __ALL_PROPERTIES. SearchHistoryInfoCursor takes its
 * property ids from these objects. Each getter returns a static value unchanged.
 */
package com.sg.selsadex.core.objbox.table;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

/**
 * Properties for entity "SearchHistoryInfo". Can be used for QueryBuilder and for referencing DB names.
 */
public final class SearchHistoryInfo_ implements EntityInfo<SearchHistoryInfo> {

    public static final Property<SearchHistoryInfo> id;
    public static final Property<SearchHistoryInfo> keyword;
    public static final Property<SearchHistoryInfo> createTime;
    public static final Property<SearchHistoryInfo> updateTime;

@SuppressWarnings("unchecked")
    public static final Property<SearchHistoryInfo>[] __ALL_PROPERTIES;

    public static final Property<SearchHistoryInfo> __ID_PROPERTY;
    public static final SearchHistoryInfo_ __INSTANCE = new SearchHistoryInfo_();

    public static final int __ENTITY_ID = 1;
/**
 * getDbName returns this table name rather than the entity name.
 */
public static final String __DB_NAME = "tb_search_history";
    public static final String __ENTITY_NAME = "SearchHistoryInfo";
    public static final Class<SearchHistoryInfo> __ENTITY_CLASS = SearchHistoryInfo.class;
    public static final CursorFactory<SearchHistoryInfo> __CURSOR_FACTORY = new coil3.memory.b(28);

    @Internal
    static final SearchHistoryInfoIdGetter __ID_GETTER = new SearchHistoryInfoIdGetter();

    @Override
    public IdGetter<SearchHistoryInfo> getIdGetter() {
        return __ID_GETTER;
    }

    static {
        int __assignedId = 0;
        // Here the running index and the property id differ by one throughout: indexes 0 to 3
        // against ids 1 to 4.
        id = new Property<>(__INSTANCE, __assignedId++, 1, Long.class, "id", true, "id");
        // keyword uses the shorter constructor with no explicit column name, while the two
        // timestamps map to create_time and update_time.
        keyword = new Property<>(__INSTANCE, __assignedId++, 2, String.class, "keyword");
        createTime = new Property<>(__INSTANCE, __assignedId++, 3, Long.class, "createTime", false, "create_time");
        // Declared as Long rather than long, which is why SearchHistoryInfoCursor checks it for
        // null before writing.
        updateTime = new Property<>(__INSTANCE, __assignedId++, 4, Long.class, "updateTime", false, "update_time");
        __ALL_PROPERTIES = new Property[]{
            id,
            keyword,
            createTime,
            updateTime,
        };
        __ID_PROPERTY = id;
    }

    @Override
    public Property<SearchHistoryInfo>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public Property<SearchHistoryInfo> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public String getDbName() {
        return __DB_NAME;
    }

    @Override
    public String getEntityName() {
        return __ENTITY_NAME;
    }

    @Override
    public int getEntityId() {
        return __ENTITY_ID;
    }

    @Override
    public Class<SearchHistoryInfo> getEntityClass() {
        return __ENTITY_CLASS;
    }

    @Override
    public CursorFactory<SearchHistoryInfo> getCursorFactory() {
        return __CURSOR_FACTORY;
    }
}
