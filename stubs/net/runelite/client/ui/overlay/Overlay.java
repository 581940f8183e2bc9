// Stand-in for the RuneLite client: something drawn over the game.
package net.runelite.client.ui.overlay;

import java.awt.Dimension;
import java.awt.Graphics2D;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public abstract class Overlay {
    private OverlayPosition position = OverlayPosition.TOP_LEFT;
    private OverlayLayer layer = OverlayLayer.ABOVE_SCENE;

    public abstract Dimension render(Graphics2D graphics);
}
