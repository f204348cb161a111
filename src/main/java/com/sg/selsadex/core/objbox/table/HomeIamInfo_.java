/*
 * Describes the HomeIamInfo entity to ObjectBox: five properties with their ids, the id property,
 * table and entity names, the entity id and the cursor factory. The static block creates the
 * properties in declaration order and gathers them into __ALL_PROPERTIES. HomeIamInfoCursor takes
 * its property ids from these objects. Each getter returns one of the static values unchanged.
 */
package com.sg.selsadex.core.objbox.table;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

/**
 * Properties for entity "HomeIamInfo". Can be used for QueryBuilder and for referencing DB names.
 */
public final class HomeIamInfo_ implements EntityInfo<HomeIamInfo> {

    public static final Property<HomeIamInfo> id;
    public static final Property<HomeIamInfo> iamId;
    public static final Property<HomeIamInfo> republishVersion;
    public static final Property<HomeIamInfo> showTimes;
    public static final Property<HomeIamInfo> lastShowTime;

@SuppressWarnings("unchecked")
    public static final Property<HomeIamInfo>[] __ALL_PROPERTIES;

    public static final Property<HomeIamInfo> __ID_PROPERTY;
    public static final HomeIamInfo_ __INSTANCE = new HomeIamInfo_();

    public static final int __ENTITY_ID = 5;
/**
 * getDbName returns this table name, not the entity name.
 */
public static final String __DB_NAME = "tb_home_iam";
    public static final String __ENTITY_NAME = "HomeIamInfo";
    public static final Class<HomeIamInfo> __ENTITY_CLASS = HomeIamInfo.class;
    public static final CursorFactory<HomeIamInfo> __CURSOR_FACTORY = new coil3.memory.b(27);

    @Internal
    static final HomeIamInfoIdGetter __ID_GETTER = new HomeIamInfoIdGetter();

    @Override
    public IdGetter<HomeIamInfo> getIdGetter() {
        return __ID_GETTER;
    }

    static {
        // Running indexes 0 to 4 follow declaration order while property ids do not: iamId is
        // index 1 with id 5, and republishVersion is index 2 with id 2.
        int __assignedId = 0;
        id = new Property<>(__INSTANCE, __assignedId++, 1, Long.class, "id", true, "id");
        // Built with the shorter constructor, so no stored column name is given, unlike
        // republishVersion; showTimes and lastShowTime are built the same way.
        iamId = new Property<>(__INSTANCE, __assignedId++, 5, int.class, "iamId");
        republishVersion = new Property<>(__INSTANCE, __assignedId++, 2, int.class, "republishVersion", false, "republish_version");
        showTimes = new Property<>(__INSTANCE, __assignedId++, 3, int.class, "showTimes");
        lastShowTime = new Property<>(__INSTANCE, __assignedId++, 4, long.class, "lastShowTime");
        // Order in this array matches the running indexes, not the property ids.
        __ALL_PROPERTIES = new Property[]{
            id,
            iamId,
            republishVersion,
            showTimes,
            lastShowTime,
        };
        __ID_PROPERTY = id;
    }

    @Override
    public Property<HomeIamInfo>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public Property<HomeIamInfo> getIdProperty() {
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
    public Class<HomeIamInfo> getEntityClass() {
        return __ENTITY_CLASS;
    }

    @Override
    public CursorFactory<HomeIamInfo> getCursorFactory() {
        return __CURSOR_FACTORY;
    }
}
