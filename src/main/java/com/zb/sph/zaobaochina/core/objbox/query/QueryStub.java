/*
 * Final class with no fields or methods; it carries no state.
 */
package com.zb.sph.zaobaochina.core.objbox.query;

public final class QueryStub {
}
