// Stand-in for the RuneLite client: the title line of a panel.
package net.runelite.client.ui.overlay.components;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics2D;
import java.util.Objects;

import lombok.Builder;
import lombok.Setter;

@Builder
@Setter
public class TitleComponent implements LayoutableRenderableEntity {
    private final String text;
    private final Color color;

    private Dimension preferredSize;

    @Override
    public Dimension render(Graphics2D graphics) {
        graphics.setColor(color);
        graphics.drawString(Objects.toString(text, ""), 4, 0);
        return new Dimension(preferredSize.width, PanelComponent.LINE_HEIGHT);
    }
}
