/*
 * Declares an empty marker interface with no members to implement.
 */
package com.zb.sph.zaobaochina.ui.page.home;

public interface HomeCallback {}
