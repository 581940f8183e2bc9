// Stand-in for the Unethicalite API: the local player's prayers; a toggle clicks the prayer's widget.
package net.unethicalite.api.widgets;

import net.runelite.api.Prayer;
import net.unethicalite.api.packets.WidgetPackets;
import net.unethicalite.client.Static;

public final class Prayers {
    private Prayers() {
    }

    public static boolean isEnabled(Prayer prayer) {
        return Static.getClient().getEnabledPrayers().contains(prayer);
    }

    public static boolean anyActive() {
        return !Static.getClient().getEnabledPrayers().isEmpty();
    }

    public static void toggle(Prayer prayer) {
        WidgetPackets.widgetFirstOption(Widgets.get(prayer.getWidgetInfo()));
    }

    public static void disableAll() {
        for (Prayer prayer : Static.getClient().getEnabledPrayers()) {
            toggle(prayer);
        }
    }
}
