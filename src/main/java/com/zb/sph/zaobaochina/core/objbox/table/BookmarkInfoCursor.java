/*
 * Writes BookmarkInfo records into the store with a single native cursor call per entity, using
 * property ids read from BookmarkInfo_. put turns null strings into unused slots, maps a null id
 * to 0 and copies the id the store returns back onto the entity.
 */
package com.zb.sph.zaobaochina.core.objbox.table;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;

public final class BookmarkInfoCursor extends Cursor<BookmarkInfo> {

    @Internal
    static final class Factory implements CursorFactory<BookmarkInfo> {
        @Override
        public Cursor<BookmarkInfo> createCursor(Transaction tx, long cursorHandle, BoxStore boxStoreForEntities) {
            return new BookmarkInfoCursor(tx, cursorHandle, boxStoreForEntities);
        }
    }

    private static final BookmarkInfoIdGetter ID_GETTER = BookmarkInfo_.__ID_GETTER;
    private static final int __ID_bookmarkId = BookmarkInfo_.bookmarkId.id;
    private static final int __ID_cardItem = BookmarkInfo_.cardItem.id;
    private static final int __ID_readStatus = BookmarkInfo_.readStatus.id;
    private static final int __ID_readStatusDel = BookmarkInfo_.readStatusDel.id;
    private static final int __ID_collectStatus = BookmarkInfo_.collectStatus.id;
    private static final int __ID_createdDate = BookmarkInfo_.createdDate.id;
    private static final int __ID_readTime = BookmarkInfo_.readTime.id;
    private static final int __ID_collectTime = BookmarkInfo_.collectTime.id;

    public BookmarkInfoCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, BookmarkInfo_.__INSTANCE, boxStore);
    }

    @Override
    public long getId(BookmarkInfo entity) {
        return ID_GETTER.getId(entity);
    }

    /**
     * Each field goes into a fixed slot by type, so moving a value into a different slot group
     * would store it wrongly.
     */
    @Override
    public final long put(BookmarkInfo entity) {
        String bookmarkId = entity.getBookmarkId();
        // A null bookmark id or card item gets property id 0, so that slot is skipped rather than
        // stored.
        int __id1 = bookmarkId != null ? __ID_bookmarkId : 0;
        String cardItem = entity.getCardItem();
        int __id2 = cardItem != null ? __ID_cardItem : 0;

        // The id is a nullable Long; null is passed as 0, the same value BookmarkInfoIdGetter
        // reports for it.
        Long id = entity.getId();
        // Slot order: two string pairs, two unused object pairs, three long timestamps (created,
        // read, collect), then the three int status flags and two unused trailing pairs.
        long __insertedId = collect313311(
                this.cursor, id != null ? id : 0, 3,
                __id1, bookmarkId,
                __id2, cardItem,
                0, null,
                0, null,
                __ID_createdDate, entity.getCreatedDate(),
                __ID_readTime, entity.getReadTime(),
                __ID_collectTime, entity.getCollectTime(),
                __ID_readStatus, entity.getReadStatus(),
                __ID_readStatusDel, entity.getReadStatusDel(),
                __ID_collectStatus, entity.getCollectStatus(),
                0, 0,
                0, 0
        );
        // After put the entity carries its stored id, so saving it again targets the same record.
        entity.setId(__insertedId);
        return __insertedId;
    }
}
