/*
 * Forwards a category view holder to the menu dialog's startItemDrag, so the dialog begins
 * dragging that item whenever handle is called.
 */
package com.zb.sph.zaobaochina.ui.page.home;

public final class HomeCallbackAdapter implements HomeTouchCallback, HomeOptionalBase {
    public final NewsColumnsMenuDialog dialog;

    public HomeCallbackAdapter(NewsColumnsMenuDialog newsColumnsMenuDialog) {
        this.dialog = newsColumnsMenuDialog;
    }

    @Override
    public void handle(CategoryViewHolder categoryViewHolder) {
        this.dialog.startItemDrag(categoryViewHolder);
    }
}
