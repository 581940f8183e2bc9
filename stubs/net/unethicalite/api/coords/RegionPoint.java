// Stand-in for the Unethicalite API: a tile given within its 64 by 64 map region.
package net.unethicalite.api.coords;

import lombok.Value;
import net.runelite.api.coords.WorldPoint;

@Value
public class RegionPoint {
    int x;
    int y;
    int plane;
    int region;

    public WorldPoint toWorld() {
        return new WorldPoint(((region >> 8) << 6) + x, ((region & 255) << 6) + y, plane);
    }

    public static RegionPoint fromWorld(WorldPoint point) {
        int region = point.getRegionID();
        return new RegionPoint(point.getX() - ((region >> 8) << 6), point.getY() - ((region & 255) << 6), point.getPlane(), region);
    }
}
