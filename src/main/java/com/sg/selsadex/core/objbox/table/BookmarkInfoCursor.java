/*
 * Writes BookmarkInfo entities through an ObjectBox cursor. put reads every field and pairs each
 * with its property id from BookmarkInfo_. It passes all pairs in a single collect313311 call,
 * then stores the returned id back on the entity. A null entity id is sent as 0, which ObjectBox
 * treats as a new object that needs an id.
 */
package com.sg.selsadex.core.objbox.table;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;

public final class BookmarkInfoCursor extends Cursor<BookmarkInfo> {
    /**
     * A null id maps to 0, the value for an entity that has not been stored yet.
     */
    @Override
    public final long getId(BookmarkInfo entity) {
        Long id = entity.getId();
        return id != null ? id.longValue() : 0;
    }

    private static final BookmarkInfoIdGetter ID_GETTER = BookmarkInfo_.__ID_GETTER;

    private static final int __ID_bookmarkId = BookmarkInfo_.bookmarkId.id;
    private static final int __ID_cardItem = BookmarkInfo_.cardItem.id;
    private static final int __ID_readStatus = BookmarkInfo_.readStatus.id;
    private static final int __ID_collectStatus = BookmarkInfo_.collectStatus.id;
    private static final int __ID_createdDate = BookmarkInfo_.createdDate.id;
    private static final int __ID_readTime = BookmarkInfo_.readTime.id;
    private static final int __ID_collectTime = BookmarkInfo_.collectTime.id;


  public BookmarkInfoCursor(Transaction tx, long cursor, BoxStore boxStoreForEntities) {
    super(tx, cursor, BookmarkInfo_.__INSTANCE, boxStoreForEntities);
  }
        @Override
        public final long put(BookmarkInfo entity) {
    Long id = entity.getId();
            String bookmarkId = entity.getBookmarkId();
    // A null string is passed with property id 0 in place of its real id, so that slot carries no
    // value; cardItem is handled the same way below.
    int __id2 = bookmarkId != null ? __ID_bookmarkId : 0;
            String cardItem = entity.getCardItem();
    int __id3 = cardItem != null ? __ID_cardItem : 0;
    long createdDate = entity.getCreatedDate();
    long readTime = entity.getReadTime();
    long collectTime = entity.getCollectTime();
    int readStatus = entity.getReadStatus();
    int collectStatus = entity.getCollectStatus();
        // Arguments follow a fixed slot order: string pairs, then long pairs, then int pairs.
        // Slots this entity does not use are padded with 0 and null, or with 0 for number slots.
        long __assignedId = collect313311(
                cursor, id != null ? id.longValue() : 0, 3, __id2, bookmarkId, __id3, cardItem, 0, null, 0, null,
                __ID_createdDate, createdDate, __ID_readTime, readTime, __ID_collectTime, collectTime,
                __ID_readStatus, readStatus, __ID_collectStatus, collectStatus, 0, 0,
                0, 0.0F, 0, 0.0
                );
        // Writing the returned id back means a later put of the same object carries a non-zero id
        // instead of 0.
        entity.setId(__assignedId);
        return __assignedId;
    }
}
