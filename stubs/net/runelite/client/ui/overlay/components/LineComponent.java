// Stand-in for the RuneLite client: a line of a panel, text on the left and on the right.
package net.runelite.client.ui.overlay.components;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics2D;
import java.util.Objects;

import lombok.Builder;
import lombok.Setter;

@Builder
@Setter
public class LineComponent implements LayoutableRenderableEntity {
    private final String left;
    private final String right;

    private Dimension preferredSize;

    @Override
    public Dimension render(Graphics2D graphics) {
        String rightText = Objects.toString(right, "");
        graphics.setColor(Color.WHITE);
        graphics.drawString(Objects.toString(left, ""), 4, 0);
        graphics.drawString(rightText, preferredSize.width - 4 - graphics.getFontMetrics().stringWidth(rightText), 0);
        return new Dimension(preferredSize.width, PanelComponent.LINE_HEIGHT);
    }
}
