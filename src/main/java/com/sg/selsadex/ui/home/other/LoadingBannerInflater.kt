package com.sg.selsadex.ui.home.other

import android.view.LayoutInflater
import android.view.ViewGroup
import databinding.ViewDefaultDataBannerNewsListLoadingBinding

/*
 * Inflate the loading banner used in news list
 */
internal fun inflateLoadingBanner(
    inflater: LayoutInflater,
    parent: ViewGroup?,
    attachToParent: Boolean
): ViewDefaultDataBannerNewsListLoadingBinding = ViewDefaultDataBannerNewsListLoadingBinding.inflate(
    inflater,
    parent,
    attachToParent
)
