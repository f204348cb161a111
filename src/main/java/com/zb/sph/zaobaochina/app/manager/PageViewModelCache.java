/*
 * Keeps one ViewModelStore per page index so ViewModels survive paging, and drops the stores of
 * pages far from the current one. getOrCreateStore and preload record access times and create
 * entries. evictOutOfRange drops pages more than 2 away whose last access is over 1000 ms old,
 * then calls evictLeastRecentlyUsed if more than 5 stores remain. Both maps are guarded by lock
 * and change together: each method that adds or removes a page key does so in both.
 */
package com.zb.sph.zaobaochina.app.manager;

import androidx.lifecycle.ViewModelStore;

import java.util.Comparator;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import kotlin.ranges.IntRange;

import logging.AppLogger;

/**
 * 页面ViewModel缓存管理器
 * 用于管理页面导航时的ViewModel缓存
 *
 */
public final class PageViewModelCache {

    // region static *****************************************************************************
    public static final int $stable = 8;
    private static final String TAG = "s";
    public static final CacheCompanion Companion = new CacheCompanion();
    // endregion static **************************************************************************

    // region field ******************************************************************************

    /**
     * 最大缓存距离
     */
    private final int maxCacheDistance = 2;

    /**
     * 最大缓存数量
     */
    private final int maxCacheSize = 5;

    /**
     * 防抖时间（毫秒）
     */
    private final long debounceTime = 1000;


    /**
     * Guards both maps. Every public method except evictLeastRecentlyUsed takes it, and preload
     * re-enters it through getOrCreateStore, which Java monitors allow.
     */
    private final Object lock = new Object();
    // endregion

    // region field ******************************************************************************

    /**
     * 页面的访问时间记录，用于LRU策略
     */
    private final Map<Integer, Long> pageAccessTimes = new LinkedHashMap<>();

    /**
     * viewModel组件 缓存
     */
    private final Map<Integer, ViewModelStore> viewModelStores = new LinkedHashMap<>();
    // endregion field **************************************************************************

    // region public *****************************************************************************
    /**
     * 清除所有缓存
     */
    public final void clearAll() {
        synchronized (lock) {
            for (ViewModelStore store : viewModelStores.values()) {
                // clear() calls onCleared on each ViewModel the store holds before the map drops
                // the store.
                store.clear();
            }
            viewModelStores.clear();
            pageAccessTimes.clear();
            AppLogger.e(TAG, "清除所有ViewModelStore");
        }
    }

    /**
     * 清理超出范围的页面ViewModel
     * 只保留当前页面前后的 页面ViewModelStore
     *
     * @param targetPage 目标页面
     */
    public final void evictOutOfRange(int targetPage) {
        synchronized (lock) {
            long currentTime = System.currentTimeMillis();
            // An inclusive window of 2 on each side: for targetPage 5, pages 3 to 7 are kept.
            IntRange IntRange = new IntRange(
                    targetPage - maxCacheDistance,
                    targetPage + maxCacheDistance
            );

            int evictedCount = 0;
            Iterator<Map.Entry<Integer, ViewModelStore>> iterator = viewModelStores.entrySet().iterator();

            while (iterator.hasNext()) {
                Map.Entry<Integer, ViewModelStore> entry = iterator.next();
                int page = entry.getKey();
                ViewModelStore store = entry.getValue();

                // 需要清理的页面
                if (!IntRange.contains(page)) {
                    Long lastAccessTime = pageAccessTimes.get(page);
                    // 检查防抖时间
                    if ((currentTime - (lastAccessTime != null ? lastAccessTime : 0L)) > debounceTime) {
                        store.clear();
                        // Removing through the iterator avoids a ConcurrentModificationException
                        // while the loop walks the map.
                        iterator.remove();
                        pageAccessTimes.remove(page);
                        evictedCount++;
                        AppLogger.e(TAG, "清理ViewModelStore: page=" + page + ", targetPage=" + targetPage);
                    }
                }
            }

            // 如果缓存数量超过最大值，进行LRU清理
            if (viewModelStores.size() > maxCacheSize) {
                // This is only reached when the debounce spared enough out-of-range pages to leave
                // more than 5 stores.
                evictLeastRecentlyUsed(targetPage);
            }

            AppLogger.e(TAG, "缓存清理完成: 清理了" + evictedCount + "个页面, 当前缓存" + viewModelStores.size() + "个页面");
        }
    }

    /**
     * 获取或创建指定页面的ViewModelStore
     * 没有时，创建新的ViewModelStore并缓存
     *
     * @param page 页面索引
     */
    public final ViewModelStore getOrCreateStore(int page) {
        synchronized (lock) {
            // The access time is refreshed on every call, hits included, and the debounce and LRU
            // checks read this value.
            pageAccessTimes.put(page, System.currentTimeMillis());
            ViewModelStore viewModelStore = viewModelStores.get(page);
            if (viewModelStore == null) {
                viewModelStore = new ViewModelStore();
                AppLogger.e(TAG, "创建新的ViewModelStore: page=" + page);
                viewModelStores.put(page, viewModelStore);
            }
            return viewModelStore;
        }
    }

    /**
     * 预加载页面的ViewModelStore
     *
     * @param page 页面索引
     */
    public final void preload(int page) {
        synchronized (lock) {
            // 预加载页面的ViewModelStore
            if (!viewModelStores.containsKey(page)) {
                // Only absent pages are created, so preloading a page that is already cached
                // leaves its access time unchanged.
                getOrCreateStore(page);
                AppLogger.e(TAG, "预加载页面: page=" + page);
            }
        }
    }

    /**
     * LRU算法清理最不常用的页面
     */
    public final void evictLeastRecentlyUsed(int currentPage) {
        // This method takes no lock of its own; evictOutOfRange calls it while holding lock. For
        // example, 7 stores give an excess of 2.
        int excessCount = viewModelStores.size() - maxCacheSize;
        if (excessCount <= 0) return;

        // 按访问时间排序，清理最久未访问的页面
        List<Map.Entry<Integer, Long>> sortedPages = pageAccessTimes.entrySet().stream()
                .filter(entry -> !new IntRange(
                        currentPage - maxCacheDistance, currentPage + maxCacheDistance
                ).contains(entry.getKey()))
                .sorted(Comparator.comparingLong(Map.Entry::getValue))
                .toList();

        // Candidates leave out the protected window and are sorted oldest first, so the first
        // excessCount of them go. If there are fewer candidates, fewer pages are removed and the
        // size can stay above 5.
        for (Map.Entry<Integer, Long> entry : sortedPages.subList(0, Math.min(excessCount, sortedPages.size()))) {
            int page = entry.getKey();
            // The null check means a page with a time but no store is still removed from
            // pageAccessTimes.
            ViewModelStore store = viewModelStores.remove(page);
            if (store != null) {
                store.clear();
            }
            pageAccessTimes.remove(page);
            AppLogger.e(TAG, "LRU清理页面: page=" + page + ", currentPage=" + currentPage);
        }
    }
    // endregion public **************************************************************************
}
