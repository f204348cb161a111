/*
 * Writes SearchHistoryInfo records through one native call per entity, with property ids from
 * SearchHistoryInfo_. The keyword and both timestamps are nullable, so each gets property id 0
 * when null and its slot is left unused; the id the store returns is set back on the entity.
 */
package com.zb.sph.zaobaochina.core.objbox.table;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;

public final class SearchHistoryInfoCursor extends Cursor<SearchHistoryInfo> {

    @Internal
    static final class Factory implements CursorFactory<SearchHistoryInfo> {
        @Override
        public Cursor<SearchHistoryInfo> createCursor(Transaction tx, long cursorHandle, BoxStore boxStoreForEntities) {
            return new SearchHistoryInfoCursor(tx, cursorHandle, boxStoreForEntities);
        }
    }

    private static final SearchHistoryIdGetter ID_GETTER = SearchHistoryInfo_.__ID_GETTER;
    private static final int __ID_keyword = SearchHistoryInfo_.keyword.id;
    private static final int __ID_createTime = SearchHistoryInfo_.createTime.id;
    private static final int __ID_updateTime = SearchHistoryInfo_.updateTime.id;

    public SearchHistoryInfoCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, SearchHistoryInfo_.__INSTANCE, boxStore);
    }

    @Override
    public long getId(SearchHistoryInfo entity) {
        return ID_GETTER.getId(entity);
    }

    @Override
    public final long put(SearchHistoryInfo entity) {
        String keyword = entity.getKeyword();
        int __id1 = keyword != null ? __ID_keyword : 0;
        Long createTime = entity.getCreateTime();
        // createTime and updateTime are Long; a null one is sent with id 0 and value 0, so no
        // timestamp is written at all rather than a stored 0.
        int __id2 = createTime != null ? __ID_createTime : 0;
        Long updateTime = entity.getUpdateTime();
        int __id3 = updateTime != null ? __ID_updateTime : 0;

        Long id = entity.getId();
        // Only the first object slot and the first two long slots are used; for example a keyword
        // with no updateTime fills just the keyword and createTime slots.
        long __insertedId = collect313311(
                this.cursor, id != null ? id : 0, 3,
                __id1, keyword,
                0, null,
                0, null,
                0, null,
                __id2, __id2 != 0 ? createTime : 0,
                __id3, __id3 != 0 ? updateTime : 0,
                0, 0,
                0, 0,
                0, 0,
                0, 0,
                0, 0,
                0, 0
        );
        // Setting the returned id lets a later put of this object update the same record.
        entity.setId(__insertedId);
        return __insertedId;
    }
}
