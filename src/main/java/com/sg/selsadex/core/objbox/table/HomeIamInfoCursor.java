/*
 * Writes HomeIamInfo entities through an ObjectBox cursor. put gathers the one long and three int
 * fields with their property ids from HomeIamInfo_ and writes them in a single collect004000 call.
 * It then stores the returned id on the entity. A null id is sent as 0, so the object is inserted
 * and given a new id.
 */
package com.sg.selsadex.core.objbox.table;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;

public final class HomeIamInfoCursor extends Cursor<HomeIamInfo> {
    @Override
    public final long getId(HomeIamInfo entity) {
        // A null id maps to 0, the value for an entity not yet stored.
        Long id = entity.getId();
        return id != null ? id.longValue() : 0;
    }

    private static final HomeIamInfoIdGetter ID_GETTER = HomeIamInfo_.__ID_GETTER;

    private static final int __ID_iamId = HomeIamInfo_.iamId.id;
    private static final int __ID_republishVersion = HomeIamInfo_.republishVersion.id;
    private static final int __ID_showTimes = HomeIamInfo_.showTimes.id;
    private static final int __ID_lastShowTime = HomeIamInfo_.lastShowTime.id;


  public HomeIamInfoCursor(Transaction tx, long cursor, BoxStore boxStoreForEntities) {
    super(tx, cursor, HomeIamInfo_.__INSTANCE, boxStoreForEntities);
  }
        @Override
        public final long put(HomeIamInfo entity) {
    Long id = entity.getId();
    long lastShowTime = entity.getLastShowTime();
    int iamId = entity.getIamId();
    int republishVersion = entity.getRepublishVersion();
    int showTimes = entity.getShowTimes();
        // All four fields are primitives, so each property id is passed as is without null checks;
        // the long pair comes before the three int pairs.
        long __assignedId = collect004000(
                cursor, id != null ? id.longValue() : 0, 3,
                __ID_lastShowTime, lastShowTime, __ID_iamId, iamId, __ID_republishVersion, republishVersion, __ID_showTimes, showTimes);
        // Storing the assigned id lets a later put of the same object carry that id instead of 0.
        entity.setId(__assignedId);
        return __assignedId;
    }
}
