// Stand-in for the RuneLite client: a part of a panel.
package net.runelite.client.ui.overlay.components;

import java.awt.Dimension;
import java.awt.Graphics2D;

public interface LayoutableRenderableEntity {
    Dimension render(Graphics2D graphics);

    void setPreferredSize(Dimension size);
}
