// Stand-in for the RuneLite client: a panel of parts drawn one under the other.
package net.runelite.client.ui.overlay.components;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics2D;
import java.util.ArrayList;
import java.util.List;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class PanelComponent implements LayoutableRenderableEntity {
    static final int LINE_HEIGHT = 16;

    private final List<LayoutableRenderableEntity> children = new ArrayList<>();
    private Dimension preferredSize = new Dimension(129, 0);

    @Override
    public Dimension render(Graphics2D graphics) {
        int height = children.size() * LINE_HEIGHT + 8;
        graphics.setColor(new Color(0, 0, 0, 160));
        graphics.fillRect(0, 0, preferredSize.width, height);
        Graphics2D line = (Graphics2D) graphics.create();
        for (LayoutableRenderableEntity child : children) {
            line.translate(0, LINE_HEIGHT);
            child.setPreferredSize(preferredSize);
            child.render(line);
        }
        line.dispose();
        return new Dimension(preferredSize.width, height);
    }
}
