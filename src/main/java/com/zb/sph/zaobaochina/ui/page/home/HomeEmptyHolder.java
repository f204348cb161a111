/*
 * Empty final class with no fields, methods or state.
 */
package com.zb.sph.zaobaochina.ui.page.home;

public final class HomeEmptyHolder {}
