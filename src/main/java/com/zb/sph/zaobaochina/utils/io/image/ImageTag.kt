/*
 * Declares an empty marker interface with no members.
 */
package com.zb.sph.zaobaochina.utils.io.image

interface ImageTag
