// Stand-in for the RuneLite API: a game object on a tile.
package net.runelite.api;

import lombok.Getter;
import lombok.RequiredArgsConstructor;
import net.runelite.api.coords.WorldPoint;
import net.unethicalite.client.Static;

@Getter
@RequiredArgsConstructor
public class TileObject {
    private final String name;
    private final WorldPoint worldLocation;

    public void interact(String action) {
        Static.getClient().log(action + " -> " + name);
    }
}
