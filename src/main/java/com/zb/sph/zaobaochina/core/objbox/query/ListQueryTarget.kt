package com.zb.sph.zaobaochina.core.objbox.query

/**
 * Marker interface with no members to implement.
 */
interface ListQueryTarget
