/*
 * Writes SearchHistoryInfo entities through an ObjectBox cursor. put reads the keyword and the two
 * boxed timestamps and pairs each with its property id from SearchHistoryInfo_. It writes them in
 * one collect313311 call and stores the returned id back on the entity. A null id is sent as 0, so
 * the object is inserted as new.
 */
package com.sg.selsadex.core.objbox.table;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;

public final class SearchHistoryInfoCursor extends Cursor<SearchHistoryInfo> {
    @Override
    public final long getId(SearchHistoryInfo entity) {
        Long id = entity.getId();
        return id != null ? id.longValue() : 0;
    }

    private static final SearchHistoryInfoIdGetter ID_GETTER = SearchHistoryInfo_.__ID_GETTER;

    private static final int __ID_keyword = SearchHistoryInfo_.keyword.id;
    private static final int __ID_createTime = SearchHistoryInfo_.createTime.id;
    private static final int __ID_updateTime = SearchHistoryInfo_.updateTime.id;


  public SearchHistoryInfoCursor(Transaction tx, long cursor, BoxStore boxStoreForEntities) {
    super(tx, cursor, SearchHistoryInfo_.__INSTANCE, boxStoreForEntities);
  }
        @Override
        public final long put(SearchHistoryInfo entity) {
    Long id = entity.getId();
            String keyword = entity.getKeyword();
    int __id2 = keyword != null ? __ID_keyword : 0;
    Long createTime = entity.getCreateTime();
    // Timestamps are boxed and may be null; a null one gets property id 0 and value 0.
    int __id3 = createTime != null ? __ID_createTime : 0;
    Long updateTime = entity.getUpdateTime();
    int __id4 = updateTime != null ? __ID_updateTime : 0;
        long __assignedId = collect313311(
                cursor, id != null ? id.longValue() : 0, 3, __id2, keyword, 0, null, 0, null, 0, null,
                __id3, __id3 != 0 ? createTime.longValue() : 0,
                __id4, __id4 != 0 ? updateTime.longValue() : 0,
                0, 0L, 0, 0, 0, 0, 0, 0,
                0, 0.0F, 0, 0.0);
        // The assigned id is written back so a later put of the same object is sent with that id
        // instead of 0.
        entity.setId(__assignedId);
        return __assignedId;
    }
}
