/*
 * Each game tick, when attacking is enabled and a live hydra is in the region, this task walks the
 * player to the hydra's target tile first. It attacks only once the player stands on that tile, or
 * when there is no tile. The tracked hydra supplies the tile, and the player listener decides
 * whether an attack is allowed, given whether poison lies on the ground. Its priority of 1 is the
 * lowest in these files, so a blocking task that acts earlier in the pass stops it.
 */
package app.alchemy.loot;

import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.hydra.SquireAlchemicalHydraConfig;

import javax.inject.Inject;

import net.runelite.api.coords.WorldPoint;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.movement.Movement;

@TaskDesc(
        name = "Attacking hydra",
        priority = 1
)
public class AttackHydraTask extends Task {
    private final HydraHandler handler;
    private final PlayerHandler listener;
    private final SquireAlchemicalHydraConfig config;

    @Inject
    public AttackHydraTask(HydraHandler handler, PlayerHandler listener, SquireAlchemicalHydraConfig config) {
        this.handler = handler;
        this.listener = listener;
        this.config = config;
    }

    @Override
    public boolean run() {
        if (!this.config.attack() || !this.handler.isInHydraRegion()) {
            return false;
        }

        AlchemicalHydra hydra = this.handler.getHydra();
        // The hydra record can exist while its actor is missing or dead; either case ends the task
        // without acting.
        if (hydra == null || hydra.getActor() == null || hydra.getActor().isDead()) {
            return false;
        }

        /*
         * Lure the hydra onto its vent before attacking it
         */
        WorldPoint tile = hydra.getTargetTile(hydra.getPhase() == HydraPhase.LIGHTNING);
        // A null tile means no walk is wanted, so control falls through to attacking; the tests
        // show null while the hydra is between vents and after the flame phase. The argument is
        // true only in the lightning phase.
        if (tile != null && !tile.equals(Players.getLocal().getWorldLocation())) {
            Movement.walkTo(tile);
            return true;
        }

        // Passing whether any poison tile is known lets the listener wait longer.
        // PlayerHandlerTest shows canAttack(false) allowed 3 ticks after a shot, while
        // canAttack(true) needs 6.
        if (this.listener.canAttack(!this.handler.getPoisonTiles().isEmpty())) {
            hydra.getActor().interact("Attack");
            return true;
        }

        return false;
    }
}
