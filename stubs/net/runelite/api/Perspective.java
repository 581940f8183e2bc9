// Stand-in for the RuneLite API: a fixed top-down view, the local player in the middle of the canvas.
package net.runelite.api;

import java.awt.Polygon;

import net.runelite.api.coords.LocalPoint;

public final class Perspective {
    public static final int CANVAS_SIZE = 480;
    private static final int TILE_PIXELS = 24;

    private Perspective() {
    }

    /**
     * Always returns a polygon, unlike RuneLite, which can give null.
     */
    public static Polygon getCanvasTilePoly(Client client, LocalPoint point) {
        LocalPoint centre = LocalPoint.fromWorld(client, client.getLocalPlayer().getWorldLocation());
        int x = CANVAS_SIZE / 2 + (point.getX() - centre.getX()) / LocalPoint.TILE_SIZE * TILE_PIXELS - TILE_PIXELS / 2;
        int y = CANVAS_SIZE / 2 - (point.getY() - centre.getY()) / LocalPoint.TILE_SIZE * TILE_PIXELS - TILE_PIXELS / 2;
        return new Polygon(new int[] {x, x + TILE_PIXELS, x + TILE_PIXELS, x}, new int[] {y, y, y + TILE_PIXELS, y + TILE_PIXELS}, 4);
    }
}
