/*
 * Moves the player off poison. When the player's tile is in the handler's poison set, it walks to
 * the first neighbouring tile outside the set, scanning dx from west to east and, within each, dy
 * from south to north. Poison tiles are kept as LocalPoints, so each world position is converted
 * through the client before the lookup. The task is blocking at priority 8, so acting here ends
 * the pass before looting and attacking.
 */
package lib.core.internal.runtime.module.handler.state.routine.action.step.event.tasks;

import app.alchemy.loot.HydraHandler;

import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;

import java.util.Set;

import javax.inject.Inject;

import net.runelite.api.Client;
import net.runelite.api.coords.LocalPoint;
import net.runelite.api.coords.WorldPoint;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.movement.Movement;

@TaskDesc(
        name = "Avoiding poison",
        priority = 8,
        blocking = true
)
public class HydraCheckTask extends Task {
    private final HydraHandler handler;
    private final Client client;

    @Inject
    public HydraCheckTask(HydraHandler handler, Client client) {
        this.handler = handler;
        this.client = client;
    }

    @Override
    public boolean run() {
        if (!this.handler.isInHydraRegion()) {
            return false;
        }

        Set<LocalPoint> poisonTiles = this.handler.getPoisonTiles();
        WorldPoint position = Players.getLocal().getWorldLocation();
        if (!poisonTiles.contains(LocalPoint.fromWorld(this.client, position))) {
            // Off poison, the task does nothing and lower tasks run.
            return false;
        }

        /*
         * Step onto the first neighbouring tile without poison
         */
        for (int dx = -1; dx <= 1; dx++) {
            for (int dy = -1; dy <= 1; dy++) {
                WorldPoint tile = new WorldPoint(position.getX() + dx, position.getY() + dy, position.getPlane());
                if (!poisonTiles.contains(LocalPoint.fromWorld(this.client, tile))) {
                    Movement.walkTo(tile);
                    return true;
                }
            }
        }

        // Reached only when all eight neighbours are poisoned; the task reports no action, so
        // lower tasks, including attacking, still run.
        return false;
    }
}
