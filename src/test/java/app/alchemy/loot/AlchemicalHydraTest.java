/*
 * Checks two parts of the tracked hydra's logic in the simulated HydraFight setting. The first is
 * which tile getTargetTile returns while the hydra is immune, between vents, or past the flame
 * phase. The second is how projectile events count attacks and switch the attack style.
 */
package app.alchemy.loot;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import gg.normetro.hydra.HydraFight;

import net.runelite.api.Projectile;
import net.runelite.api.events.NpcChanged;
import net.runelite.api.events.ProjectileMoved;
import net.runelite.client.RuneLite;
import org.junit.jupiter.api.Test;

class AlchemicalHydraTest extends HydraFight {
    @Test
    void choosesTheTileToLureTheHydraTo() {
        spawnHydra();
        AlchemicalHydra hydra = tracked();
        // A freshly spawned hydra is immune and targets the vent of its current phase, (51, 39).
        assertEquals(RuneLite.tile(51, 39), hydra.getTargetTile(false), "immune: its own vent");

        hydra.setImmune(false);
        // Once it is no longer immune, the target moves to the next vent at (51, 48) while the
        // hydra is more than 4 tiles from it.
        assertEquals(RuneLite.tile(51, 48), hydra.getTargetTile(false), "the next vent, more than 4 tiles away");
        // At (51, 44) the hydra is exactly 4 tiles from (51, 48), so no tile is returned and the
        // move is not yet marked done.
        this.hydra.setWorldLocation(RuneLite.tile(51, 44));
        assertNull(hydra.getTargetTile(false));
        assertFalse(hydra.isMovedToNextTile(), "from 1 to 4 tiles away it waits");
        // On the vent itself the target stays null and isMovedToNextTile turns true.
        this.hydra.setWorldLocation(RuneLite.tile(51, 48));
        assertNull(hydra.getTargetTile(false));
        assertTrue(hydra.isMovedToNextTile());

        // Ids 8620 and 8621 give the flame and enraged phases in the handler test; neither has a
        // vent after it, so both return null.
        this.hydra.setId(8620);
        post(new NpcChanged(this.hydra));
        tracked().setImmune(false);
        assertNull(tracked().getTargetTile(false), "no vent follows the flame phase");
        this.hydra.setId(8621);
        post(new NpcChanged(this.hydra));
        assertNull(tracked().getTargetTile(false));
    }

    @Test
    void switchesStyleOnEveryThirdAttack() {
        spawnHydra();
        int magic = AttackStyle.MAGIC.getId();
        int ranged = AttackStyle.RANGED.getId();
        tick(projectile(magic, this.player.getWorldLocation()));
        // The same projectile posted again within the tick does not add a second attack.
        post(projectile(magic, this.player.getWorldLocation()));
        assertEquals(1, tracked().getAttacks(), "one attack a tick");
        Projectile started = new Projectile(magic, this.client.getGameCycle(), this.client.getGameCycle() + 60, this.player);
        // This projectile arrives only through a ProjectileMoved event and leaves the count at 1.
        post(new ProjectileMoved(started, null));
        assertEquals(1, tracked().getAttacks(), "a projectile already under way is not counted");

        tick(projectile(magic, this.player.getWorldLocation()));
        assertEquals(AttackStyle.MAGIC, tracked().getAttackStyle());
        // Worked count: attacks 1, 2 and 3 are all magic, and the third switches the style to
        // RANGED with MAGIC as the other.
        tick(projectile(magic, this.player.getWorldLocation()));
        assertEquals(AttackStyle.RANGED, tracked().getAttackStyle(), "the third attack of its style");
        assertEquals(AttackStyle.MAGIC, tracked().getOtherAttackStyle());

        // With 3 and then 4 attacks counted, the style reads MAGIC both times, and the ranged id
        // on the fifth projectile does not change it.
        tick(projectile(magic, this.player.getWorldLocation()));
        assertEquals(AttackStyle.MAGIC, tracked().getAttackStyle(), "the other style, with 3 attacks counted");
        tick(projectile(ranged, this.player.getWorldLocation()));
        assertEquals(AttackStyle.MAGIC, tracked().getAttackStyle(), "the other style, with 4 attacks counted");
        assertEquals(5, tracked().getAttacks());
    }
}
