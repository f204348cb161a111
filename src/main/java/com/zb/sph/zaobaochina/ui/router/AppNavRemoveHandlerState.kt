package com.zb.sph.zaobaochina.ui.router

class AppNavRemoveHandlerState {
    /**
     * Removal lifecycle used by AppNavRemoveHandler.
     */
    enum class RemovalState {
        IDLE,        // No removal scheduled
        SCHEDULED,   // Removal is scheduled, waiting to apply
    }
}
