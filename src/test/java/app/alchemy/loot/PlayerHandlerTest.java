/*
 * Checks PlayerHandler's view of the player's own attacks: the tick of the last Attack click, the
 * attack speed as the gap between consecutive attacks, and canAttack's wait, which is longer when
 * poison is on the floor. Each test starts with a spawned hydra that the player is interacting
 * with. Only projectiles or hitsplats on that hydra count as attacks.
 */
package app.alchemy.loot;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import gg.normetro.hydra.HydraFight;

import net.runelite.api.Actor;
import net.runelite.api.Hitsplat;
import net.runelite.api.Projectile;
import net.runelite.api.events.HitsplatApplied;
import net.runelite.api.events.ProjectileSpawned;
import net.unethicalite.api.events.MenuActionProcessed;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class PlayerHandlerTest extends HydraFight {
    private PlayerHandler listener;

    @BeforeEach
    void attackTheHydra() {
        this.listener = this.plugin.getListener();
        spawnHydra();
        this.player.setInteracting(this.hydra);
    }

    @Test
    void tracksThePlayersAttacks() {
        post(new MenuActionProcessed("Attack", "Alchemical Hydra"));
        assertEquals(100, this.listener.getLastAttackClickTick());

        // Two shots 5 ticks apart give a speed of 5; attacking is then refused straight after the
        // shot and allowed 4 ticks later.
        shoot(this.hydra);
        ticks(5);
        shoot(this.hydra);
        assertEquals(5, this.listener.getAttackSpeed());
        assertFalse(this.listener.canAttack(false));
        ticks(4);
        assertTrue(this.listener.canAttack(false));
    }

    @Test
    void takesTheAttackSpeedFromProjectilesAndHitsplats() {
        hit(this.hydra);
        // With no earlier attack the speed defaults to 4, and hits 3 ticks apart then give 3.
        assertEquals(4, this.listener.getAttackSpeed(), "4 ticks until a previous attack is known");
        ticks(3);
        hit(this.hydra);
        assertEquals(3, this.listener.getAttackSpeed());
        ticks(1);
        // A hit or a projectile on the player itself leaves the speed unchanged.
        hit(this.player);
        assertEquals(3, this.listener.getAttackSpeed(), "a hit on anything else is not an attack");

        shoot(this.player);
        assertEquals(3, this.listener.getAttackSpeed(), "a projectile at anything else is not an attack");
        ticks(4);
        // The first projectile attack is measured from the last hit on the hydra, 1 + 4 = 5 ticks
        // earlier, so the speed becomes 5. After that, hitsplats no longer update it.
        shoot(this.hydra);
        assertEquals(5, this.listener.getAttackSpeed());
        ticks(2);
        hit(this.hydra);
        assertEquals(5, this.listener.getAttackSpeed(), "once projectiles are seen, hits no longer count");
    }

    @Test
    void waitsLongerBetweenAttacksWhenFlooring() {
        assertTrue(this.listener.canAttack(true), "no attack made yet");
        shoot(this.hydra);
        ticks(3);
        // Three ticks after a shot at the default speed of 4, the plain wait is over but the floor
        // wait is not; three more ticks end it.
        assertTrue(this.listener.canAttack(false));
        assertFalse(this.listener.canAttack(true));
        ticks(3);
        assertTrue(this.listener.canAttack(true));
    }

    private void shoot(Actor target) {
        // The projectile's target decides whether it counts as an attack on the hydra.
        post(new ProjectileSpawned(new Projectile(1120, 0, 0, target)));
    }

    private void hit(Actor target) {
        post(new HitsplatApplied(target, new Hitsplat(16, 20)));
    }
}
