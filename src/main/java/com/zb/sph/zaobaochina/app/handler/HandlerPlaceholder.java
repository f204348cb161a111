/*
 * Declares an empty final class with no members and no behavior.
 */
package com.zb.sph.zaobaochina.app.handler;

public final class HandlerPlaceholder {
}
