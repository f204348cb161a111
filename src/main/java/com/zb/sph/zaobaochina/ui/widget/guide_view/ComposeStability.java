/*
 * Abstract holder whose only member is the static $stable constant.
 */
package com.zb.sph.zaobaochina.ui.widget.guide_view;

public abstract class ComposeStability {
    public static final int $stable = 8;
}
