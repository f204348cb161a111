/*
 * Describes the BookmarkInfo entity to ObjectBox: table "tb_bookmark", entity id 2, cursor
 * factory, a null-safe id getter and nine Property objects. BookmarkInfoCursor takes each field's
 * property id from here, so the second constructor number of a Property is what ends up in its
 * write call. Property ids do not follow field order: cardItem has 4 and readStatusDel 11, while
 * positions in __ALL_PROPERTIES run 0 to 8. readTime is stored under the database name
 * update_time.
 */
package com.zb.sph.zaobaochina.core.objbox.table;

import io.objectbox.EntityInfo;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;

/**
 * Properties for entity "BookmarkInfo". Can be used for QueryBuilder and for referencing DB names.
 */
public final class BookmarkInfo_ implements EntityInfo<BookmarkInfo> {

    // @formatter:off
    public static final String __DB_NAME = "tb_bookmark";

    public static final int __ENTITY_ID = 2;

    public static final Class<BookmarkInfo> __ENTITY_CLASS = BookmarkInfo.class;

    public static final String __ENTITY_NAME = "BookmarkInfo";

    public static final CursorFactory<BookmarkInfo> __CURSOR_FACTORY = new BookmarkInfoCursor.Factory();

    @Internal
    static final BookmarkInfoIdGetter __ID_GETTER = new BookmarkInfoIdGetter();

    public final static BookmarkInfo_ __INSTANCE = new BookmarkInfo_();

    /**
     * The id is typed Long, so an unsaved bookmark may hold null; BookmarkInfoIdGetter and the
     * cursor both read that as 0.
     */
    public final static io.objectbox.Property<BookmarkInfo> id = new io.objectbox.Property<>(__INSTANCE, 0, 1, Long.class, "id", true, "id");

    public final static io.objectbox.Property<BookmarkInfo> bookmarkId = new io.objectbox.Property<>(__INSTANCE, 1, 2, String.class, "bookmarkId", false, "bookmark_id");

    /**
     * Card content is kept as a plain string under card_item; null leaves it unwritten.
     */
    public final static io.objectbox.Property<BookmarkInfo> cardItem = new io.objectbox.Property<>(__INSTANCE, 2, 4, String.class, "cardItem", false, "card_item");

    /**
     * The three status fields are int and always written, so an unset status is stored as 0.
     */
    public final static io.objectbox.Property<BookmarkInfo> readStatus = new io.objectbox.Property<>(__INSTANCE, 3, 7, int.class, "readStatus", false, "read_status");

    public final static io.objectbox.Property<BookmarkInfo> readStatusDel = new io.objectbox.Property<>(__INSTANCE, 4, 11, int.class, "readStatusDel", false, "read_status_del");

    public final static io.objectbox.Property<BookmarkInfo> collectStatus = new io.objectbox.Property<>(__INSTANCE, 5, 8, int.class, "collectStatus", false, "collect_status");

    // # 创建时间
    public final static io.objectbox.Property<BookmarkInfo> createdDate = new io.objectbox.Property<>(__INSTANCE, 6, 5, long.class, "createdDate", false, "create_date");

    // # 阅读时间
    public final static io.objectbox.Property<BookmarkInfo> readTime = new io.objectbox.Property<>(__INSTANCE, 7, 9, long.class, "readTime", false, "update_time");

    // # 收藏时间
    public final static io.objectbox.Property<BookmarkInfo> collectTime = new io.objectbox.Property<>(__INSTANCE, 8, 10, long.class, "collectTime", false, "collect_time");

    /**
     * Array order follows position numbers 0 to 8, not property ids.
     */
    @SuppressWarnings("unchecked")
    public final static io.objectbox.Property<BookmarkInfo>[] __ALL_PROPERTIES = new io.objectbox.Property[]{
            id,
            bookmarkId,
            cardItem,
            readStatus,
            readStatusDel,
            collectStatus,
            createdDate,
            readTime,
            collectTime
    };

    public final static io.objectbox.Property<BookmarkInfo> __ID_PROPERTY = id;
    // @formatter:on

    @Override
    public String getDbName() {
        return __DB_NAME;
    }

    @Override
    public Class<BookmarkInfo> getEntityClass() {
        return __ENTITY_CLASS;
    }

    @Override
    public int getEntityId() {
        // Returns the literal 2, which must stay equal to __ENTITY_ID.
        return 2;
    }

    @Override
    public String getEntityName() {
        return __ENTITY_NAME;
    }

    @Override
    public CursorFactory<BookmarkInfo> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    @Override
    public BookmarkInfoIdGetter getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public io.objectbox.Property<BookmarkInfo> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public io.objectbox.Property[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

}
