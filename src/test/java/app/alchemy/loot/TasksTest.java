/*
 * Runs the whole plug-in tick by tick in the HydraFight setting and checks the actions taken.
 * tick() returns that tick's actions as strings, which the tests match against walk targets and
 * menu entries such as Attack -> Alchemical Hydra. The tests cover prayer switching, luring and
 * attacking, the fire-wall and lightning dodges, stepping off poison, eating, drinking and burying
 * bones after the kill.
 */
package app.alchemy.loot;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import gg.normetro.hydra.HydraFight;

import java.util.EnumSet;
import java.util.List;

import net.runelite.api.GraphicsObject;
import net.runelite.api.Prayer;
import net.runelite.api.Skill;
import net.runelite.api.coords.WorldPoint;
import net.runelite.api.events.AnimationChanged;
import net.runelite.api.events.NpcChanged;
import net.runelite.client.config.ConfigManager;
import org.junit.jupiter.api.Test;

class TasksTest extends HydraFight {
    private static final String ATTACK = "Attack -> Alchemical Hydra";

    @Test
    void praysAgainstTheHydrasStyle() {
        // Protect from Melee is on but not wanted, so after 2 ticks only Protect from Magic and
        // the default Rigour remain.
        this.client.getEnabledPrayers().add(Prayer.PROTECT_FROM_MELEE);
        spawnHydra();
        ticks(2);
        assertEquals(EnumSet.of(Prayer.PROTECT_FROM_MAGIC, Prayer.RIGOUR), this.client.getEnabledPrayers());
    }

    @Test
    void switchesPrayersWithTheStyleAndDropsThemOutside() {
        spawnHydra();
        ticks(2);
        // Forcing RANGED switches protection to missiles within 2 ticks.
        tracked().setAttackStyle(AttackStyle.RANGED);
        ticks(2);
        assertEquals(EnumSet.of(Prayer.PROTECT_FROM_MISSILES, Prayer.RIGOUR), this.client.getEnabledPrayers());

        // Leaving the instanced region turns every prayer off.
        this.client.setInInstancedRegion(false);
        ticks(2);
        assertTrue(this.client.getEnabledPrayers().isEmpty());
    }

    @Test
    void luresTheHydraOntoItsVentAndAttacks() {
        spawnHydra();
        // The first tick walks to the poison vent at (51, 39), and the next tick attacks.
        assertTrue(tick().contains(walkTo(51, 39)));
        assertTrue(tick().contains(ATTACK));
    }

    @Test
    void attacksOnlyWhenSetToAndTheHydraLives() {
        spawnHydra();
        // Standing on the target tile removes the lure walk, so a missing attack can only come
        // from the config or the dead hydra.
        this.player.setWorldLocation(tracked().getTargetTile(false));
        ConfigManager configManager = this.injector.getInstance(ConfigManager.class);
        configManager.setConfiguration("alchemicalhydra", "attack", false);
        assertFalse(tick().contains(ATTACK));
        configManager.setConfiguration("alchemicalhydra", "attack", true);
        this.hydra.setDead(true);
        assertFalse(tick().contains(ATTACK));
    }

    @Test
    void skipsTheFireWalls() {
        spawnHydra();
        // In the flame phase, 11 ticks in and with the hydra moving, the pass walks to (40, 50).
        changeNpc(8620);
        ticks(11);
        this.hydra.setMoving(true);
        assertTrue(tick().contains(walkTo(40, 50)));
    }

    @Test
    void skipsFireOnlyLateInThePhaseAndWhileTheHydraIsFree() {
        spawnHydra();
        changeNpc(8620);
        this.hydra.setMoving(true);
        // Timing traced: the tick after ticks(9) is the 10th since the phase change, still within
        // 10 ticks, so no fire-wall walk happens.
        ticks(9);
        assertFalse(tick().contains(walkTo(40, 50)), "within 10 ticks of the phase change");
        // A hydra that is interacting with the player also blocks the skip.
        this.hydra.setInteracting(this.player);
        assertFalse(tick().contains(walkTo(40, 50)));
        // Once the hydra is free and standing, the expected walk is to (43, 46) instead.
        this.hydra.setInteracting(null);
        this.hydra.setMoving(false);
        assertTrue(tick().contains(walkTo(43, 46)), "standing, long after any stun");
    }

    @Test
    void dodgesLightning() {
        spawnHydra();
        changeNpc(8619);
        // Graphic 1666 in the lightning phase starts the dodge in the same tick, because the state
        // task at priority 300 runs before the tasks below it; one more tick brings the state to
        // DONE.
        this.client.getGraphicsObjects().add(new GraphicsObject(1666));
        assertTrue(tick().contains(walkTo(38, 54)));
        tick();
        assertEquals(HydraMoveState.DONE, tracked().getLightningState());
    }

    @Test
    void stepsOffPoison() {
        spawnHydra();
        WorldPoint at = this.player.getWorldLocation();
        // Poisoning the player's tile and its south-west neighbour makes the scan skip (-1,-1) and
        // choose the west tile. Because the poison task is blocking, it also keeps the attack out
        // of that tick.
        WorldPoint southWest = new WorldPoint(at.getX() - 1, at.getY() - 1, 0);
        post(projectile(HydraHandler.POISON_PROJECTILE_ID, at), projectile(HydraHandler.POISON_PROJECTILE_ID, southWest));
        List<String> actions = tick();
        assertTrue(actions.contains("walk to " + new WorldPoint(at.getX() - 1, at.getY(), 0)), "the first tile without poison");
        assertFalse(actions.contains(ATTACK));
    }

    @Test
    void eatsWhenHealthIsLow() {
        // 49 of 99 is 50 missing, not above the default of 50, so nothing is eaten; 40 of 99 is 59
        // missing, so a shark is eaten.
        this.client.setSkill(Skill.HITPOINTS, 99, 49);
        assertFalse(tick().contains("Eat -> Shark"));
        this.client.setSkill(Skill.HITPOINTS, 99, 40);
        assertTrue(tick().contains("Eat -> Shark"));
    }

    @Test
    void restoresPrayer() {
        // Prayer at 19, below 20, drinks the first matching potion.
        this.client.setSkill(Skill.PRAYER, 77, 19);
        assertTrue(tick().contains("Drink -> Prayer potion(4)"));
    }

    @Test
    void boostsRanged() {
        // A boosted level equal to the base counts as unboosted, so a ranging potion is drunk.
        this.client.setSkill(Skill.RANGED, 99, 99);
        assertTrue(tick().contains("Drink -> Ranging potion(4)"));
    }

    @Test
    void buriesBonesOnceTheHydraIsGone() {
        spawnHydra();
        // No bones are buried while the hydra is tracked. Once the enraged phase's ID_8258
        // animation clears tracking, the next tick buries them.
        assertFalse(tick().contains("Bury -> Hydra bones"));
        changeNpc(8621);
        this.hydra.setAnimation(AlchemicalHydra.ID_8258);
        post(new AnimationChanged(this.hydra));
        assertNull(tracked());
        assertTrue(tick().contains("Bury -> Hydra bones"));
    }

    private void changeNpc(int id) {
        this.hydra.setId(id);
        post(new NpcChanged(this.hydra));
    }
}
