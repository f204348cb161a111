package com.zb.sph.zaobaochina.core.objbox.query

import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

/**
 * Entry point that hands out the application's SearchHistoryDao.
 */
@EntryPoint
@InstallIn(SingletonComponent::class)
interface ListQueryTarget {
    fun getSearchHistoryQuery(): SearchHistoryDao
}
