// Stand-in for the RuneLite API: a point in the scene, 128 units a tile; the scene starts at world tile (0, 0).
package net.runelite.api.coords;

import lombok.Value;
import net.runelite.api.Client;

@Value
public class LocalPoint {
    public static final int TILE_SIZE = 128;

    int x;
    int y;

    /**
     * Never null here, unlike RuneLite, which gives null outside the scene.
     */
    public static LocalPoint fromWorld(Client client, WorldPoint point) {
        return new LocalPoint(point.getX() * TILE_SIZE, point.getY() * TILE_SIZE);
    }
}
