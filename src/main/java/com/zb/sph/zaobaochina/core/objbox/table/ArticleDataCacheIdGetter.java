/*
 * Gives the store the id of an ArticleDataCacheInfo record straight from its primitive getter, so
 * there is no null case.
 */
package com.zb.sph.zaobaochina.core.objbox.table;

import io.objectbox.internal.IdGetter;

public final class ArticleDataCacheIdGetter implements IdGetter<ArticleDataCacheInfo> {
    @Override
    public long getId(ArticleDataCacheInfo object) {
        return object.getId();
    }
}
