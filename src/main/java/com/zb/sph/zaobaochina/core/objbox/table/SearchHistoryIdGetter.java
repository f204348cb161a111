/*
 * Reads a search-history entry's id for the store and turns a null id into 0.
 */
package com.zb.sph.zaobaochina.core.objbox.table;

import io.objectbox.internal.IdGetter;

public final class SearchHistoryIdGetter implements IdGetter<SearchHistoryInfo> {
    @Override
    public final long getId(SearchHistoryInfo object) {
        Long id = object.getId();
        return id != null ? id.longValue() : 0L;
    }
}
