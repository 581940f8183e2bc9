// Stand-in for the RuneLite API: an item lying on a tile.
package net.runelite.api;

import lombok.Getter;
import lombok.RequiredArgsConstructor;
import net.runelite.api.coords.WorldPoint;
import net.unethicalite.client.Static;

@Getter
@RequiredArgsConstructor
public class TileItem {
    private final int id;
    private final String name;
    private final int quantity;
    private final boolean stackable;
    private final WorldPoint worldLocation;

    public void interact(String action) {
        Static.getClient().log(action + " -> " + name);
    }
}
