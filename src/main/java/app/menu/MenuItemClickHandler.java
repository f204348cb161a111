/*
 * Turns a menu item click into a call to OverflowLinearLayout.a with the view and menu item
 * captured at construction plus the clicked item. That call's boolean is returned as the consumed
 * flag.
 */
package app.menu;

import android.view.MenuItem;
import android.view.View;

import com.google.android.material.overflow.OverflowLinearLayout;

public final class MenuItemClickHandler implements MenuItem.OnMenuItemClickListener {
    public final View view;
    public final MenuItem menuItem;

    public MenuItemClickHandler(MenuItem menuItem, View view) {
        this.view = view;

        this.menuItem = menuItem;
    }

    @Override
    public final boolean onMenuItemClick(MenuItem item) {
        return OverflowLinearLayout.a(this.view, this.menuItem, item);
    }
}
