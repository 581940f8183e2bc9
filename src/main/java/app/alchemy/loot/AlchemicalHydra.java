/*
 * Tracks the state of one hydra NPC across its four phases so callers can choose a protection
 * prayer, a tile to stand on and the timing of its attacks. The phase moves POISON, LIGHTNING,
 * FLAME, ENRAGED through changePhase, which resets the special counter, the tile flag and the
 * attack flag and records the client tick. Counting attacks through onTick or advanceAfterAttack
 * flips the tracked style between magic and ranged when the count reaches a multiple, and
 * getPrayer reads that style. Tick-based checks such as isReady read the current tick from the
 * shared client in Static.
 */
package app.alchemy.loot;

import java.util.Objects;

import javax.inject.Singleton;

import lombok.Data;
import lombok.EqualsAndHashCode;
import net.runelite.api.Actor;
import net.runelite.api.Deque;
import net.runelite.api.GraphicsObject;
import net.runelite.api.NPC;
import net.runelite.api.Prayer;
import net.runelite.api.coords.WorldPoint;
import net.unethicalite.client.Static;

/**
 * Lombok generates the getters and setters, equals and hashCode include the PrayerSource fields,
 * and the hand-written toString replaces the generated one.
 */
@Data
@EqualsAndHashCode(callSuper = true)
@Singleton
public class AlchemicalHydra extends PrayerSource
{
    private NPC actor;
    private AttackStyle attackStyle = AttackStyle.MAGIC;
    private int health;
    private int attacks;
    /**
     * Starts at NO_SPECIAL (3) and grows by SPECIAL_STEP in advanceNextSpecial; getPrayer tests it
     * against 0 and chooseAttackStyle against 1.
     */
    private int nextSpecial = NO_SPECIAL;
    private int stunTick;
    /**
     * Starts true and is set by changePhase for every phase except ENRAGED; getTargetTile returns
     * the current phase's tile while it holds.
     */
    private boolean immune = true;
    private HydraMoveState lightningState = HydraMoveState.WAITING;
    private HydraPhase phase;
    private boolean attackedSincePhaseChange;
    /**
     * Set once the NPC stands exactly on the next phase's tile in getTargetTile, and cleared by
     * each changePhase.
     */
    private boolean movedToNextTile;
    private int changeTick;

    public AlchemicalHydra(NPC actor)
    {
        this.actor = actor;
        this.attacks = 0;
        this.health = MAX_HEALTH;
        this.phase = HydraPhase.POISON;
        this.attackedSincePhaseChange = false;
    }

    public static boolean isHydraActor(Actor other)
    {
        // Compares the boxed id, so this is true only for id 8615.
        return Objects.equals(other.getId(), 8615);
    }

    public HydraPhase getNextPhase()
    {
        // ENRAGED and any unlisted phase give null, meaning there is no next phase.
        switch (phase)
        {
            case POISON:
                return HydraPhase.LIGHTNING;
            case LIGHTNING:
                return HydraPhase.FLAME;
            case FLAME:
                return HydraPhase.ENRAGED;
            default:
                return null;
        }
    }

    @Override
    public Prayer getPrayer()
    {
        // Returns null when nextSpecial is exactly 0; otherwise it uses the style chosen by the
        // last updateAttackStyle.
        if (nextSpecial == 0)
        {
            return null;
        }

        return getAttackStyle().getPrayer();
    }

    public WorldPoint getTargetTile(boolean isLightning)
    {
        HydraPhase currentPhase = this.getPhase();

        if (currentPhase == HydraPhase.ENRAGED)
        {
            return null;
        }

        // Right after construction this is POISON's tile, because the hydra starts immune in
        // POISON.
        if (isImmune()) // when moving from one to another , return next
        {
            return currentPhase.getTile().toWorld();
        }
        else if (!movedToNextTile) // if this is false, head to next.
        {
            HydraPhase nextPhase = this.getNextPhase();

            if (nextPhase != null)
            {
                if (nextPhase == HydraPhase.ENRAGED)
                {
                    return null;
                }

                WorldPoint nextTile = nextPhase.getTile().toWorld();
                WorldPoint current = this.getActor().getWorldLocation();

                // The next tile is returned only beyond distance 4 (ENRAGED_ATTACK_INTERVAL); at
                // distance 1 to 4 the result is null and the flag stays false until the NPC stands
                // on the tile exactly.
                if (current.distanceTo(nextTile) > ENRAGED_ATTACK_INTERVAL)
                {
                    return nextTile;
                }

                if (current.equals(nextTile))
                {
                    movedToNextTile = true;
                }
            }
        }
        return null;
    }

    public void advanceAfterAttack()
    {
        if (getPhase() != HydraPhase.ENRAGED)
        {
            // The style is recomputed before the count rises, so at attacks 3 the style flips and
            // the count becomes 4.
            updateAttackStyle();
        }

        attacks += 1;
        attackedSincePhaseChange = true;
    }

    public void changePhase(HydraPhase phase)
    {
        movedToNextTile = false;
        this.phase = phase;
        nextSpecial = NO_SPECIAL;
        attackedSincePhaseChange = false;
        immune = phase != HydraPhase.ENRAGED;
        changeTick = Static.getClient().getTickCount();

        // On entering ENRAGED, a style is picked from the old count before the count is reset to
        // 0.
        if (phase == HydraPhase.ENRAGED)
        {
            updateAttackStyle();
            this.attacks = 0;
        }
    }

    public int getAttackInterval()
    {
        if (getPhase() == HydraPhase.ENRAGED)
        {
            return ENRAGED_ATTACK_INTERVAL;
        }

        return NORMAL_ATTACK_INTERVAL;
    }

    public void onTick()
    {
        attacks += 1;
        attackedSincePhaseChange = true;

        // The count rises first. updateAttackStyle runs on multiples of the phase's switch count,
        // but the flip itself still needs attacks to be a multiple of 3 inside chooseAttackStyle.
        if (attacks % phase.getAttacksPerSwitch() == 0)
        {
            updateAttackStyle();
        }
    }

    /**
     * Advance the next special count.
     */
    public void advanceNextSpecial()
    {
        // For example, 3 becomes 12, then 21.
        nextSpecial += SPECIAL_STEP;
    }

    /**
     * Check if no more than seven ticks have passed since the stun.
     *
     * @return boolean
     */
    public boolean isReady()
    {
        return getTicksSinceStun() <= 0;
    }

    public int getTicksSinceStun()
    {
        // Example: stunTick 100 at tick 105 gives 105 - 100 - 7 = -2, so isReady is true; from
        // tick 108 the result is positive.
        return Static.getClient().getTickCount() - stunTick - TICK_OFFSET;
    }

    private void updateAttackStyle()
    {
        attackStyle = chooseAttackStyle();
    }

    private AttackStyle chooseAttackStyle()
    {
        // A nextSpecial of exactly 1 sets the style to null.
        if (nextSpecial == 1)
        {
            return null;
        }

        // Switches style on every third attack: once attacks is a multiple of three, the other
        // style is chosen.
        if (attacks % 3 != 0)
        {
            return getAttackStyle();
        }

        return getOtherAttackStyle();
    }

    /**
     * Count the graphics objects with the tracked graphics id.
     * Only counted during the lightning phase.
     *
     * @return the number of matching graphics objects
     */
    public int countMatchingGraphics()
    {
        if (getPhase() != HydraPhase.LIGHTNING)
        {
            return 0;
        }

        Deque<GraphicsObject> graphicsObjects = Static.getClient().getGraphicsObjects();

        // A missing deque counts as zero matches.
        if (graphicsObjects == null)
        {
            return 0;
        }

        int count = 0;

        for (GraphicsObject graphicsObject : graphicsObjects)
        {
            if (graphicsObject.getId() == GRAPHICS_ID)
            {
                count += 1;
            }
        }

        return count;
    }

    /**
     * Check if the hydra has attacked since the last phase change.
     *
     * @return boolean
     */
    public boolean hasAttacked()
    {
        return this.attackedSincePhaseChange;
    }

    public AttackStyle getOtherAttackStyle()
    {
        // Any style other than MAGIC, including null, maps to MAGIC.
        return attackStyle == AttackStyle.MAGIC ? AttackStyle.RANGED : AttackStyle.MAGIC;
    }

    /**
     * Start value and per-call increment of nextSpecial.
     */
    private static final int NO_SPECIAL = 3;
    private static final int SPECIAL_STEP = 9;
    /**
     * Also used as the distance threshold in getTargetTile.
     */
    private static final int ENRAGED_ATTACK_INTERVAL = 4;
    private static final int NORMAL_ATTACK_INTERVAL = 6;
    private static final int TICK_OFFSET = 7;

    private static final int MAX_HEALTH = 1100;

    public static final int RESPAWN_TICKS = 42;
    public static final int ID_8245 = 8245;
    public static final int ID_8258 = 8258;
    public static final int ID_8238 = 8238;
    public static final int ID_8241 = 8241;
    public static final int ID_8251 = 8251;
    public static final int ID_8248 = 8248;
    public static final int ID_8257 = 8257;
    public static final int ID_8252 = 8252;
    public static final int ID_8237 = 8237;
    public static final int ID_8244 = 8244;

    private static final int GRAPHICS_ID = 1666;

    @Override
    public String toString()
    {
        // Some printed labels differ from the field names: immune appears as immunity and
        // lightningState as lightningSkipped.
        return "AlchemicalHydra(actor=" + this.getActor() + ", attackStyle=" + this.getAttackStyle() + ", health=" + this.getHealth() + ", attacks=" + this.getAttacks() + ", nextSpecial=" + this.getNextSpecial() + ", stunTick=" + this.getStunTick() + ", immunity=" + this.isImmune() + ", lightningSkipped=" + this.getLightningState() + ", phase=" + this.getPhase() + ", attackedSincePhaseChange=" + this.isAttackedSincePhaseChange() + ", movedToNextTile=" + this.isMovedToNextTile() + ", changeTick=" + this.getChangeTick() + ")";
    }
}
