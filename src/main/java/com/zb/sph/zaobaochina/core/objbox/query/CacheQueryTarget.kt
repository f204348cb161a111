package com.zb.sph.zaobaochina.core.objbox.query

/**
 * Marker interface with no members, so implementing it adds no methods.
 */
interface CacheQueryTarget
