/*
 * Writes RecommendInfo entities into an ObjectBox store. The factory builds a cursor bound to a
 * transaction. put then sends the entity's two strings and its created date to the native cursor
 * in one collect call, and writes the returned id back onto the entity. Property ids and the id
 * getter come from RecommendInfo_.
 */
package com.sg.selsadex.core.objbox.table;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;

public final class RecommendInfoCursor extends Cursor<RecommendInfo> {
    @Internal
    public static final class RecommendInfoCursorFactory implements CursorFactory<RecommendInfo> {
        @Override
        public Cursor<RecommendInfo> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
            return new RecommendInfoCursor(tx, cursor, boxStore);
        }
    }

    public static final RecommendInfo_.RecommendInfoIdGetter idGetter = RecommendInfo_.idGetter;

    /**
     * Property ids copied from RecommendInfo_: 2 for logInfo, 3 for logType, 4 for createdDate.
     */
    public final static int __ID_logInfo = RecommendInfo_.logInfo.id;
    public final static int __ID_logType = RecommendInfo_.logType.id;
    public final static int __ID_createdDate = RecommendInfo_.createdDate.id;

    public RecommendInfoCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, RecommendInfo_.INSTANCE, boxStore);
    }

    @Override
    public long getId(RecommendInfo entity) {
        return idGetter.getId(entity);
    }

    @Override
    public long put(RecommendInfo entity) {
        String logInfo = entity.getLogInfo();
        // A null string is passed with property id 0, which marks its slot as unused, so that
        // property is not written.
        int __id1 = logInfo != null ? __ID_logInfo : 0;
        String logType = entity.getLogType();
        int __id2 = logType != null ? __ID_logType : 0;

        Long logItemId = entity.getLogItemId();
        // A null id is passed as 0, which asks the store to assign a new id. The two flags mark
        // this single call as both the first and the last for the object.
        long __assignedLogItemId = collect313311(cursor, logItemId != null ? logItemId : 0, PUT_FLAG_FIRST | PUT_FLAG_COMPLETE,
                __id1, logInfo, __id2, logType, 0, null, 0, null,
                __ID_createdDate, entity.getCreatedDate(), 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0);
        entity.setLogItemId(__assignedLogItemId);
        return __assignedLogItemId;
    }
}
