/*
 * Lazily opens a private preferences file through ContextProvider.mContext, so the provider's
 * onCreate must run first.
 */
package com.selsadex.analyze.utils.cache

import android.content.Context

import com.selsadex.analyze.provider.ContextProvider

private val sharedPreferences by lazy {
    ContextProvider.mContext.getSharedPreferences("__tracking_config", Context.MODE_PRIVATE)
}
