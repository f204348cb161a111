/*
 * Writes HomeIamInfo records through a single native call per entity using property ids from
 * HomeIamInfo_, and copies the returned id onto the entity. All four data fields are primitives,
 * so each one is written every time with no null checks.
 */
package com.zb.sph.zaobaochina.core.objbox.table;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;

public final class HomeIamInfoCursor extends Cursor<HomeIamInfo> {

    @Internal
    static final class Factory implements CursorFactory<HomeIamInfo> {
        @Override
        public Cursor<HomeIamInfo> createCursor(Transaction tx, long cursorHandle, BoxStore boxStoreForEntities) {
            return new HomeIamInfoCursor(tx, cursorHandle, boxStoreForEntities);
        }
    }

    private static final HomeIamInfoIdGetter ID_GETTER = HomeIamInfo_.__ID_GETTER;
    private static final int __ID_iamId = HomeIamInfo_.iamId.id;
    private static final int __ID_republishVersion = HomeIamInfo_.republishVersion.id;
    private static final int __ID_showTimes = HomeIamInfo_.showTimes.id;
    private static final int __ID_lastShowTime = HomeIamInfo_.lastShowTime.id;

    public HomeIamInfoCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, HomeIamInfo_.__INSTANCE, boxStore);
    }

    @Override
    public long getId(HomeIamInfo entity) {
        return ID_GETTER.getId(entity);
    }

    @Override
    public final long put(HomeIamInfo entity) {
        // A null id is sent as 0, matching HomeIamInfoIdGetter.
        Long id = entity.getId();
        // The one long slot takes lastShowTime and the three int slots take iamId,
        // republishVersion and showTimes; the order follows slot types, not field order.
        long __insertedId = collect004000(
                this.cursor, id != null ? id : 0, 3,
                __ID_lastShowTime, entity.getLastShowTime(),
                __ID_iamId, entity.getIamId(),
                __ID_republishVersion, entity.getRepublishVersion(),
                __ID_showTimes, entity.getShowTimes()
        );
        entity.setId(__insertedId);
        return __insertedId;
    }
}
