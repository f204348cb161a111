/*
 * Empty class with no fields or methods; its instances carry no state.
 */
package com.zb.sph.zaobaochina.ui.widget.guide_view;

public final class GuideViewCompanion {
}
