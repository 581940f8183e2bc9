// Stand-in for the RuneLite API: the widgets the plug-in clicks.
package net.runelite.api.widgets;

public enum WidgetInfo {
    PRAYER_PROTECT_ITEM,
    PRAYER_PROTECT_FROM_MAGIC,
    PRAYER_PROTECT_FROM_MISSILES,
    PRAYER_PROTECT_FROM_MELEE,
    PRAYER_EAGLE_EYE,
    PRAYER_RIGOUR
}
