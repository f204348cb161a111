package com.zb.sph.zaobaochina.ui.router

class AppNavRemoveHandlerState {
    /**
     * Removal lifecycle used by AppNavRemoveController.
     */
    enum class RemovalState {
        IDLE,
        SCHEDULED,
    }
}
