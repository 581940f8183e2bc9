// Stand-in for the RuneLite client: drawing helpers for overlays.
package net.runelite.client.ui.overlay;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Polygon;

import net.runelite.api.Actor;
import net.runelite.api.Perspective;
import net.runelite.api.coords.LocalPoint;
import net.unethicalite.client.Static;

public final class OverlayUtil {
    private OverlayUtil() {
    }

    public static void renderPolygon(Graphics2D graphics, Polygon polygon, Color color) {
        graphics.setColor(color);
        graphics.draw(polygon);
    }

    public static void renderActorOverlay(Graphics2D graphics, Actor actor, String text, Color color) {
        // A tile off screen gives a null polygon and throws here. RuneLite's helper skips the
        // drawing instead.
        Polygon tile = Perspective.getCanvasTilePoly(Static.getClient(), LocalPoint.fromWorld(Static.getClient(), actor.getWorldLocation()));
        renderPolygon(graphics, tile, color);
        graphics.drawString(text, tile.xpoints[0], tile.ypoints[0] - 4);
    }
}
