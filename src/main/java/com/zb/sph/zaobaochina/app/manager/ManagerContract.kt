package com.zb.sph.zaobaochina.app.manager

/**
 * Declares no members, so implementing it imposes no obligations.
 */
interface ManagerContract {
}
