package uk.co.talnonia.android_fab;

import android.content.Context;
import android.view.View;

/**
 * Supplies the items of a {@link FloatingActionButton}'s speed-dial menu and handles taps on them.
 */
public abstract class SpeedDialMenuAdapter {

    /**
     * The views of one menu item: its icon, and its label, which may be left null.
     */
    public static class MenuItem {
        public View iconView;
        public View labelView;
    }

    /**
     * The number of menu items.
     */
    protected abstract int getCount();

    /**
     * The background colour behind the icon of item index; grey unless a subclass says otherwise.
     */
    protected int getBackgroundColour(int index) {
        return 0xFF9E9E9E;
    }

    /**
     * Whether the button's icon turns by 45 degrees while the menu is open.
     */
    protected abstract boolean isRotationEnabled();

    /**
     * The views of item index, made anew each time the menu opens.
     */
    protected abstract MenuItem getViews(Context context, int index);

    /**
     * A tap on item index; returning true closes the menu.
     */
    protected abstract boolean onMenuItemClick(int index);
}
