package com.zb.sph.zaobaochina.core.ui.widget.container

/**
 *  data loading state
 */
enum class LoadState {
    /**
     *  loading
     */
    Loading,
    /**
     *  error
     */
    Error,
    /**
     *  success and has data
     */
    Success,
    /**
     *  success but no data
     */
    SuccessWithNoData,
}
