// Stand-in for the RuneLite API: an interface component.
package net.runelite.api.widgets;

import lombok.Value;

@Value
public class Widget {
    WidgetInfo info;
}
