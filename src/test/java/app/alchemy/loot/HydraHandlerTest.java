/*
 * Drives HydraHandler through posted client events and checks what it tracks. This covers the
 * hydra actor, counted attacks, poison tiles with their 18-tick lifetime and immunity. It also
 * covers phase changes by NPC id or animation, special-attack timing and whether the client is in
 * the hydra's instanced region. The private helpers change the hydra and post the matching event,
 * so each step is a single call.
 */
package app.alchemy.loot;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import gg.normetro.hydra.HydraFight;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import net.runelite.api.coords.LocalPoint;
import net.runelite.api.coords.WorldPoint;
import net.runelite.api.events.AnimationChanged;
import net.runelite.api.events.NpcChanged;
import net.runelite.api.events.OverheadTextChanged;
import net.runelite.client.RuneLite;
import org.junit.jupiter.api.Test;

class HydraHandlerTest extends HydraFight {
    /**
     * The poison phase's vent; poison projectiles aimed here add it to the poison set.
     */
    private static final WorldPoint VENT = RuneLite.tile(51, 39);

    @Test
    void tracksTheFight() {
        HydraHandler handler = this.plugin.getSession();
        assertTrue(handler.isInHydraRegion());
        spawnHydra();
        assertSame(this.hydra, tracked().getActor());

        // Both projectiles go in one post: the magic one adds an attack, while the poison one
        // marks its target tile.
        post(projectile(AttackStyle.MAGIC.getId(), this.player.getWorldLocation()), projectile(HydraHandler.POISON_PROJECTILE_ID, VENT));
        assertEquals(1, tracked().getAttacks());
        assertTrue(handler.getPoisonTiles().contains(LocalPoint.fromWorld(this.client, VENT)));

        // An overhead text change to Roar! clears immunity.
        this.hydra.setOverheadText("Roar!");
        post(new OverheadTextChanged(this.hydra, "Roar!"));
        assertFalse(tracked().isImmune());

        // Id 8619 gives the lightning phase, and entering a new phase makes the hydra immune
        // again.
        changeNpc(8619);
        assertEquals(HydraPhase.LIGHTNING, tracked().getPhase());
        assertTrue(tracked().isImmune());
    }

    @Test
    void changesPhaseByNpcIdAndByAnimation() {
        spawnHydra();
        changeNpc(8620);
        assertEquals(HydraPhase.FLAME, tracked().getPhase());
        changeNpc(8621);
        assertEquals(HydraPhase.ENRAGED, tracked().getPhase());
        assertFalse(tracked().isImmune());

        // Resetting to 8615 and spawning again starts a fresh poison-phase hydra, so the animation
        // path is tested from the start.
        this.hydra.setId(8615);
        spawnHydra();
        // Each phase's first animation id advances the fight: POISON's ID_8238 gives LIGHTNING,
        // and LIGHTNING's ID_8245 gives FLAME.
        animate(AlchemicalHydra.ID_8238);
        assertEquals(HydraPhase.LIGHTNING, tracked().getPhase());
        animate(AlchemicalHydra.ID_8245);
        assertEquals(HydraPhase.FLAME, tracked().getPhase());
        animate(AlchemicalHydra.ID_8252);
        assertEquals(HydraPhase.FLAME, tracked().getPhase(), "the flame phase ends on its own animation");
        animate(AlchemicalHydra.ID_8251);
        assertEquals(HydraPhase.ENRAGED, tracked().getPhase());
        this.hydra.setOverheadText("Roar!");
        // System.err is captured so the test can require that the enraged animation prints nothing
        // there; finally restores the stream even if animate throws.
        PrintStream err = System.err;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        System.setErr(new PrintStream(printed));
        try {
            animate(AlchemicalHydra.ID_8258);
        } finally {
            System.setErr(err);
        }
        // ENRAGED's ID_8258 ends the fight, and tracked() becomes null.
        assertNull(tracked());
        assertEquals("", printed.toString(), "the enraged attack ends the fight without a fault");
    }

    @Test
    void countsSpecialsByProjectileAndByMoveAnimation() {
        spawnHydra();
        post(projectile(HydraHandler.POISON_PROJECTILE_ID, VENT));
        // With fewer than 3 attacks counted, a poison projectile leaves nextSpecial at 3. After
        // setAttacks(3), the same projectile sets it to 12, which is 9 above the count.
        assertEquals(3, tracked().getNextSpecial(), "no special before its attack count");
        tracked().setAttacks(3);
        post(projectile(HydraHandler.POISON_PROJECTILE_ID, VENT));
        assertEquals(12, tracked().getNextSpecial());

        changeNpc(8619);
        // The lightning phase's ID_8241 animation leaves nextSpecial at 12.
        animate(AlchemicalHydra.ID_8241);
        assertEquals(12, tracked().getNextSpecial());
    }

    @Test
    void poisonTilesExpireAfter18Ticks() {
        spawnHydra();
        post(projectile(HydraHandler.POISON_PROJECTILE_ID, VENT));
        // Lifetime traced: the tile is still listed after 17 ticks and is gone on the 18th.
        ticks(17);
        assertFalse(this.plugin.getSession().getPoisonTiles().isEmpty());
        tick();
        assertTrue(this.plugin.getSession().getPoisonTiles().isEmpty());
    }

    @Test
    void knowsTheHydraRegion() {
        HydraHandler handler = this.plugin.getSession();
        // Region 5536 must be among the loaded map regions and the client must be in an instanced
        // region; missing either one fails the check.
        this.client.setMapRegions(new int[] {5279, 5280, 5535, 5537});
        assertFalse(handler.isInHydraRegion());
        this.client.setMapRegions(new int[] {5279, 5280, 5535, 5536});
        this.client.setInInstancedRegion(false);
        assertFalse(handler.isInHydraRegion());
    }

    /**
     * Sets the NPC id and posts NpcChanged, the pair the handler reacts to for a phase change by
     * id.
     */
    private void changeNpc(int id) {
        this.hydra.setId(id);
        post(new NpcChanged(this.hydra));
    }

    private void animate(int animation) {
        this.hydra.setAnimation(animation);
        post(new AnimationChanged(this.hydra));
    }
}
