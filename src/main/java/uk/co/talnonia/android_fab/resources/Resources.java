/*
 * Holds fixed integer identifiers as compile-time constants, grouped into two nested classes: one
 * for views and one for attributes.
 */
package uk.co.talnonia.android_fab.resources;

/**
 * Resource identifiers used by the floating action button library.
 */
public final class Resources {

    /**
     * View identifiers; each value here differs from the others in this group.
     */
    public final static class Id {
        public final static int fab_container = 0x7f0f00b5;
        public final static int cover = 0x7f0f00b6;
        public final static int card = 0x7f0f00b7;
        public final static int icon_container = 0x7f0f00b8;
        public final static int speed_dial_item_container = 0x7f0f00d9;
    }

    /**
     * Attribute identifiers, kept apart from the view ids above.
     */
    public final static class Attr {
        public final static int floating_action_button = 0x7f040031;
        public final static int floating_action_button_inner = 0x7f040032;
        public final static int speed_dial_icon = 0x7f040048;
        public final static int speed_dial_icon_inner = 0x7f040049;
    }
}
