// Stand-in for the Unethicalite API: walking the local player.
package net.unethicalite.api.movement;

import net.runelite.api.coords.WorldPoint;
import net.unethicalite.client.Static;

public final class Movement {
    private Movement() {
    }

    public static void walkTo(WorldPoint tile) {
        Static.getClient().walkTo(tile);
    }

    /**
     * Same as walkTo in this stub. Unethicalite keeps them apart.
     */
    public static void setDestination(WorldPoint tile) {
        Static.getClient().walkTo(tile);
    }
}
