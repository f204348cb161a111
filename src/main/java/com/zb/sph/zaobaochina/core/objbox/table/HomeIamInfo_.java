/*
 * Describes the HomeIamInfo entity to ObjectBox: table "tb_home_iam", entity id 5, cursor factory,
 * null-safe id getter and five Property objects. HomeIamInfoCursor reads each property id from
 * these fields when writing. __INSTANCE must stay declared before the Property fields, since
 * static fields initialise in order and each Property takes it as its owner.
 */
package com.zb.sph.zaobaochina.core.objbox.table;

import io.objectbox.EntityInfo;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;

/**
 * Properties for entity "HomeIamInfo". Can be used for QueryBuilder and for referencing DB names.
 */
public final class HomeIamInfo_ implements EntityInfo<HomeIamInfo> {

    // @formatter:off
    public static final String __DB_NAME = "tb_home_iam";

    public static final int __ENTITY_ID = 5;

    public static final Class<HomeIamInfo> __ENTITY_CLASS = HomeIamInfo.class;

    public static final String __ENTITY_NAME = "HomeIamInfo";

    public static final CursorFactory<HomeIamInfo> __CURSOR_FACTORY = new HomeIamInfoCursor.Factory();

    @Internal
    static final HomeIamInfoIdGetter __ID_GETTER = new HomeIamInfoIdGetter();

    public final static HomeIamInfo_ __INSTANCE = new HomeIamInfo_();

    public final static io.objectbox.Property<HomeIamInfo> id = new io.objectbox.Property<>(__INSTANCE, 0, 1, Long.class, "id", true, "id");

    /**
     * iamId has property id 5 though it sits at position 1, and this shorter constructor gives no
     * separate database name.
     */
    public final static io.objectbox.Property<HomeIamInfo> iamId = new io.objectbox.Property<>(__INSTANCE, 1, 5, int.class, "iamId");

    public final static io.objectbox.Property<HomeIamInfo> republishVersion = new io.objectbox.Property<>(__INSTANCE, 2, 2, int.class, "republishVersion", false, "republish_version");

    /**
     * showTimes and lastShowTime also use the shorter constructor without a database name.
     */
    public final static io.objectbox.Property<HomeIamInfo> showTimes = new io.objectbox.Property<>(__INSTANCE, 3, 3, int.class, "showTimes");

    public final static io.objectbox.Property<HomeIamInfo> lastShowTime = new io.objectbox.Property<>(__INSTANCE, 4, 4, long.class, "lastShowTime");

    /**
     * Array order follows positions 0 to 4, not property ids.
     */
    @SuppressWarnings("unchecked")
    public final static io.objectbox.Property<HomeIamInfo>[] __ALL_PROPERTIES = new io.objectbox.Property[]{
            id,
            iamId,
            republishVersion,
            showTimes,
            lastShowTime
    };

    public final static io.objectbox.Property<HomeIamInfo> __ID_PROPERTY = id;
    // @formatter:on

    @Override
    public String getDbName() {
        return __DB_NAME;
    }

    @Override
    public Class<HomeIamInfo> getEntityClass() {
        return __ENTITY_CLASS;
    }

    @Override
    public int getEntityId() {
        // Returns the literal 5, which must stay equal to __ENTITY_ID.
        return 5;
    }

    @Override
    public String getEntityName() {
        return __ENTITY_NAME;
    }

    @Override
    public CursorFactory<HomeIamInfo> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    @Override
    public HomeIamInfoIdGetter getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public io.objectbox.Property<HomeIamInfo> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public io.objectbox.Property[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

}
