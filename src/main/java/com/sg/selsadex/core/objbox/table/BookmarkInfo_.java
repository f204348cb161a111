/*
 * Describes the BookmarkInfo entity to ObjectBox: its eight properties, which one is the id, the
 * table and entity names, the entity id and the cursor factory. The static block builds the
 * Property objects in declaration order, giving each a running index and a fixed property id, and
 * gathers them into __ALL_PROPERTIES. BookmarkInfoCursor takes its property ids from these objects
 * when writing. Each getter returns one of these static values.
 */
package com.sg.selsadex.core.objbox.table;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

/**
 * Properties for entity "BookmarkInfo". Can be used for QueryBuilder and for referencing DB names.
 */
public final class BookmarkInfo_ implements EntityInfo<BookmarkInfo> {

    public static final Property<BookmarkInfo> id;
    public static final Property<BookmarkInfo> bookmarkId;
    public static final Property<BookmarkInfo> cardItem;
    public static final Property<BookmarkInfo> readStatus;
    public static final Property<BookmarkInfo> collectStatus;
    public static final Property<BookmarkInfo> createdDate;
    public static final Property<BookmarkInfo> readTime;
    public static final Property<BookmarkInfo> collectTime;

@SuppressWarnings("unchecked")
    public static final Property<BookmarkInfo>[] __ALL_PROPERTIES;

    public static final Property<BookmarkInfo> __ID_PROPERTY;
    public static final BookmarkInfo_ __INSTANCE = new BookmarkInfo_();

    public static final int __ENTITY_ID = 2;
/**
 * getDbName returns this stored table name, which differs from the entity name below.
 */
public static final String __DB_NAME = "tb_bookmark";
    public static final String __ENTITY_NAME = "BookmarkInfo";
    public static final Class<BookmarkInfo> __ENTITY_CLASS = BookmarkInfo.class;
    public static final CursorFactory<BookmarkInfo> __CURSOR_FACTORY = new coil3.memory.b(26);

    @Internal
    static final BookmarkInfoIdGetter __ID_GETTER = new BookmarkInfoIdGetter();

    @Override
    public IdGetter<BookmarkInfo> getIdGetter() {
        return __ID_GETTER;
    }

    static {
        // The counter numbers properties 0 to 7 in declaration order, separately from the third
        // argument, the property id the cursor writes with. For example, readStatus has index 3
        // but property id 7.
        int __assignedId = 0;
        // The true flag marks id as the id property. The last argument is the stored column name,
        // which for most fields is a snake_case form of the Java name.
        id = new Property<>(__INSTANCE, __assignedId++, 1, Long.class, "id", true, "id");
        bookmarkId = new Property<>(__INSTANCE, __assignedId++, 2, String.class, "bookmarkId", false, "bookmark_id");
        cardItem = new Property<>(__INSTANCE, __assignedId++, 4, String.class, "cardItem", false, "card_item");
        readStatus = new Property<>(__INSTANCE, __assignedId++, 7, int.class, "readStatus", false, "read_status");
        collectStatus= new Property<>(__INSTANCE, __assignedId++, 8, int.class, "collectStatus", false, "collect_status");
        createdDate = new Property<>(__INSTANCE, __assignedId++, 5, long.class, "createdDate", false, "create_date");
        // The Java name and the stored name differ here: readTime is stored as update_time.
        readTime = new Property<>(__INSTANCE, __assignedId++, 9, long.class, "readTime", false, "update_time");
        collectTime = new Property<>(__INSTANCE, __assignedId++, 10, long.class, "collectTime", false, "collect_time");
        // Array order follows the running indexes assigned above, not the property ids.
        __ALL_PROPERTIES = new Property[]{
            id,
            bookmarkId,
            cardItem,
            readStatus,
            collectStatus,
            createdDate,
            readTime,
            collectTime,
        };
        __ID_PROPERTY = id;
    }

    @Override
    public Property<BookmarkInfo>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public Property<BookmarkInfo> getIdProperty() {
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
    public Class<BookmarkInfo> getEntityClass() {
        return __ENTITY_CLASS;
    }

    @Override
    public CursorFactory<BookmarkInfo> getCursorFactory() {
        return __CURSOR_FACTORY;
    }
}
