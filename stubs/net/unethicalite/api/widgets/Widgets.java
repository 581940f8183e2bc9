// Stand-in for the Unethicalite API: the interface's widgets.
package net.unethicalite.api.widgets;

import net.runelite.api.widgets.Widget;
import net.runelite.api.widgets.WidgetInfo;

public final class Widgets {
    private Widgets() {
    }

    public static Widget get(WidgetInfo info) {
        // Never null in this stub. Unethicalite returns null for a widget that is not loaded.
        return new Widget(info);
    }
}
