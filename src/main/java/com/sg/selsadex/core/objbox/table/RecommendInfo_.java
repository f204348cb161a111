/*
 * Describes the RecommendInfo entity to ObjectBox: its table name, its entity id, its four
 * properties with their ids and types, which property is the id, how an entity's id is read, and
 * which factory builds its cursors. RecommendInfoCursor reads its property ids and id getter from
 * here.
 */
package com.sg.selsadex.core.objbox.table;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

public final class RecommendInfo_ implements EntityInfo<RecommendInfo> {
    public static final RecommendInfoCursor.RecommendInfoCursorFactory cursorFactory = new RecommendInfoCursor.RecommendInfoCursorFactory();
    @Internal
    public static final RecommendInfo_.RecommendInfoIdGetter idGetter = new RecommendInfo_.RecommendInfoIdGetter();
    /**
     * INSTANCE must be created before the Property fields below. Static fields initialize in
     * order, and each Property takes INSTANCE as its entity.
     */
    public static final RecommendInfo_ INSTANCE = new RecommendInfo_();

    /**
     * The arguments are ordinal, property id, type and name. Ids 2 to 4 are the ones the cursor
     * sends in put.
     */
    public static final Property<RecommendInfo> logInfo =
            new Property<>(INSTANCE, 1, 2, String.class, "logInfo");
    public static final Property<RecommendInfo> logType =
            new Property<>(INSTANCE, 2, 3, String.class, "logType");
    public static final Property<RecommendInfo> createdDate =
            new Property<>(INSTANCE, 3, 4, long.class, "createdDate");
    /**
     * The id has ordinal 0 and property id 1 and is flagged as the id. It is stored under the name
     * id, while the Java field is logItemId.
     */
    public static final Property<RecommendInfo> idProperty =
            new Property<>(INSTANCE, 0, 1, Long.class, "logItemId", true, "id");
    public static final Property<RecommendInfo>[] allProperties =
            new Property[]{
                    idProperty,
                    logInfo,
                    logType,
                    createdDate
            };

    @Internal
    public static final class RecommendInfoIdGetter implements IdGetter<RecommendInfo> {
        @Override
        public long getId(RecommendInfo object) {
            // A missing id maps to 0, the same value put sends for an entity that is not yet
            // stored.
            Long key = object.getLogItemId();
            return key != null ? key : 0;
        }
    }

    @Override
    public String getDbName() {
        return "tb_recommend";
    }

    @Override
    public Property<RecommendInfo>[] getAllProperties() {
        return allProperties;
    }

    @Override
    public Property<RecommendInfo> getIdProperty() {
        return idProperty;
    }

    @Override
    public Class<RecommendInfo> getEntityClass() {
        return RecommendInfo.class;
    }

    @Override
    public String getEntityName() {
        return "RecommendInfo";
    }

    @Override
    public int getEntityId() {
        return 3;
    }

    @Override
    public IdGetter<RecommendInfo> getIdGetter() {
        return idGetter;
    }

    @Override
    public CursorFactory<RecommendInfo> getCursorFactory() {
        return cursorFactory;
    }

}
