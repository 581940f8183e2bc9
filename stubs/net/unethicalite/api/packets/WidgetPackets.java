// Stand-in for the Unethicalite API: clicks on widgets.
package net.unethicalite.api.packets;

import net.runelite.api.widgets.Widget;
import net.unethicalite.client.Static;

public final class WidgetPackets {
    private WidgetPackets() {
    }

    public static void widgetFirstOption(Widget widget) {
        Static.getClient().click(widget);
    }
}
