/*
 * Single-method callback that receives a category view holder to act on.
 */
package com.zb.sph.zaobaochina.ui.page.home;

public interface HomeTouchCallback {
    void handle(CategoryViewHolder categoryViewHolder);
}
