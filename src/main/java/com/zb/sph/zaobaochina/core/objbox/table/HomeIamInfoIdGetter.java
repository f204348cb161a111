/*
 * Reports a HomeIamInfo id to the store, returning 0 when the Long id is null, so an unsaved
 * record reads as id 0.
 */
package com.zb.sph.zaobaochina.core.objbox.table;

import io.objectbox.internal.IdGetter;

public final class HomeIamInfoIdGetter implements IdGetter<HomeIamInfo> {
    @Override
    public long getId(HomeIamInfo object) {
        //noinspection WrapperTypeMayBePrimitive
        Long id = object.getId();
        return id != null ? id : 0;
    }
}
