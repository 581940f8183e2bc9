// Stand-in for the Unethicalite API: the game objects, the nearest to the local player first.
package net.unethicalite.api.entities;

import java.util.Arrays;
import java.util.Comparator;

import net.runelite.api.TileObject;
import net.unethicalite.client.Static;

public final class TileObjects {
    private TileObjects() {
    }

    public static TileObject getNearest(String... names) {
        return Static.getClient().getTileObjects().stream()
                .filter(object -> Arrays.asList(names).contains(object.getName()))
                .min(Comparator.comparingInt(object -> object.getWorldLocation().distanceTo(Players.getLocal().getWorldLocation())))
                .orElse(null);
    }
}
