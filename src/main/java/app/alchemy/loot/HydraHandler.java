/*
 * Tracks one boss NPC through its phases by reacting to client events: spawns and despawns,
 * animation and NPC id changes, projectiles, chat messages and overhead text. The handlers share
 * one `hydra` instance and return early while it is null, so nothing is tracked until a spawn
 * event or `findHydra` sets it. Projectiles matching the current phase move the boss's special
 * counter forward and record poison landing tiles with the tick they appeared. Other magic or
 * ranged projectiles count as at most one attack per tick. A despawn of the named NPC records the
 * death tick and a kill, and the matched message texts are set by the static initializer's
 * decoding helpers before any handler runs.
 */
package app.alchemy.loot;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;
import javax.inject.Inject;
import javax.inject.Singleton;

import lombok.Data;
import lombok.Getter;
import net.runelite.api.Actor;
import net.runelite.api.Client;
import net.runelite.api.NPC;
import net.runelite.api.Projectile;
import net.runelite.api.coords.LocalPoint;
import net.runelite.api.events.AnimationChanged;
import net.runelite.api.events.ChatMessage;
import net.runelite.api.events.NpcChanged;
import net.runelite.api.events.NpcDespawned;
import net.runelite.api.events.NpcSpawned;
import net.runelite.api.events.OverheadTextChanged;
import net.runelite.api.events.ProjectileMoved;
import net.runelite.client.eventbus.Subscribe;
import net.unethicalite.api.entities.NPCs;

@Singleton
@Data
public class HydraHandler
{
    /**
     * Keyed by landing position, so a later projectile aimed at the same tile replaces the earlier
     * one. Entries are pruned in onAnimationChanged once their end cycle has passed.
     */
    private final Map<LocalPoint, Projectile> poisonProjectiles = new HashMap<>();
    /**
     * Unlike the projectile map, tiles are not pruned one by one; the whole set is dropped by the
     * timeout in getPoisonTiles or on despawn.
     */
    private final Set<LocalPoint> poisonTiles = new HashSet<>();
    private final Client client;
    /**
     * Null while no boss is tracked; it is also nulled after the ENRAGED transition and on
     * despawn.
     */
    private AlchemicalHydra hydra = null;

    /**
     * lastAttackTick limits attack counting to one projectile per game tick, poisonTick dates the
     * newest poison tile, and deathTick anchors the respawn countdown.
     */
    private int lastAttackTick, poisonTick, deathTick;

    @Getter
    private int kills = 0;

    /**
     * Expiry is checked lazily on read, so the set can hold stale tiles until someone calls this.
     * It returns the live set rather than a copy.
     */
    public Set<LocalPoint> getPoisonTiles()
    {
        // poison tiles expire a fixed number of ticks after the last poison projectile
        if (this.client.getTickCount() - this.poisonTick >= 18)
        {
            this.poisonTiles.clear();
        }
        return this.poisonTiles;
    }

    /**
     * Example: 10 ticks after deathTick this returns RESPAWN_TICKS - 10. The value goes negative
     * once the window has passed, and before any despawn it counts from tick zero.
     */
    public int getRemainingTicks()
    {
        return AlchemicalHydra.RESPAWN_TICKS - this.getTicksSinceDeath();
    }

    public int getTicksSinceDeath()
    {
        return this.client.getTickCount() - this.deathTick;
    }

    /**
     * Resets the kill count and wraps whichever nearest NPC passes isHydraActor.
     */
    public void findHydra()
    {
        this.kills = 0;
        NPC npc = NPCs.getNearest(AlchemicalHydra::isHydraActor);
        this.hydra = new AlchemicalHydra(npc);
    }

    @Subscribe
    public void onOverheadTextChanged(final OverheadTextChanged overheadTextChanged)
    {
        final Actor actor = overheadTextChanged.getActor();
        if (this.hydra == null || actor != this.hydra.getActor())
        {
            return;
        }

        final String overheadText = actor.getOverheadText();
        if (overheadText == null)
        {
            return;
        }

        // Any non-null overhead text clears immunity, whatever it says; onAnimationChanged instead
        // checks for specific text.
        this.hydra.setImmune(false);
    }

    @Subscribe
    private void onChatMessage(final ChatMessage chatMessage)
    {
        final String message = chatMessage.getMessage();
        if (this.hydra == null)
        {
            return;
        }

        // Exact, case-sensitive match against the decoded texts. The stun only stores the current
        // tick.
        if (message.equals(immunityChatMessage))
        {
            this.hydra.setImmune(false);
        }
        else if (message.equals(stunChatMessage))
        {
            this.hydra.setStunTick(this.client.getTickCount());
        }
    }

    @Subscribe
    private void onNpcSpawned(final NpcSpawned event)
    {
        final NPC npc = event.getNpc();
        if (AlchemicalHydra.isHydraActor(npc))
        {
            // A fresh spawn replaces the tracked instance, discarding whatever phase state the old
            // one held.
            this.hydra = new AlchemicalHydra(npc);
        }
    }

    @Subscribe
    private void onNpcDespawned(final NpcDespawned event)
    {
        // Matched by name rather than by identity with the tracked actor. This resets the poison
        // state and counts a kill.
        if (event.getNpc().getName().equals(despawnNpcName))
        {
            this.deathTick = this.client.getTickCount();
            this.hydra = null;
            this.poisonProjectiles.clear();
            this.poisonTiles.clear();
            this.kills++;
        }
    }

    @Subscribe
    private void onAnimationChanged(final AnimationChanged animationChanged)
    {
        final Actor actor = animationChanged.getActor();
        if (this.hydra == null || actor != this.hydra.getActor())
        {
            return;
        }

        final HydraPhase phase = this.hydra.getPhase();
        final int animation = actor.getAnimation();

        // FLAME is the only phase whose transition is triggered by its flame attack animation;
        // every other phase uses its regular attack animation. For example, in POISON, seeing
        // POISON's attack animation moves the boss to LIGHTNING.
        if ((animation == phase.getAttackAnimation() && phase != HydraPhase.FLAME)
                || (animation == phase.getFlameAttackAnimation() && phase == HydraPhase.FLAME))
        {
            switch (phase)
            {
                case POISON:
                {
                    this.hydra.changePhase(HydraPhase.LIGHTNING);
                    break;
                }
                case LIGHTNING:
                {
                    this.hydra.changePhase(HydraPhase.FLAME);
                    break;
                }
                case FLAME:
                {
                    this.hydra.changePhase(HydraPhase.ENRAGED);
                    break;
                }
                case ENRAGED:
                {
                    // ENRAGED is the last phase, so tracking stops here. poisonTiles is left to
                    // expire through its tick timeout.
                    this.hydra = null;
                    this.poisonProjectiles.clear();
                    break;
                }
            }
        }
        else if (animation == phase.getMoveAnimation() && phase.getMoveAnimation() != 0)
        {
            this.hydra.advanceNextSpecial();
        }

        // Re-checks hydra because the ENRAGED case above may just have nulled it.
        if (this.hydra != null && actor.getOverheadText() != null && actor.getOverheadText().contains(immunityOverheadText))
        {
            this.hydra.setImmune(false);
        }

        if (!this.poisonProjectiles.isEmpty())
        {
            // Expiry is measured in client game cycles, the same unit as the projectile's end
            // cycle, not in ticks.
            this.poisonProjectiles.values().removeIf(projectile -> projectile.getEndCycle() < this.client.getGameCycle());
        }

    }

    @Subscribe
    public void onNpcChanged(final NpcChanged npcChanged)
    {
        NPC npc = npcChanged.getNpc();
        if (this.hydra == null || npc != this.hydra.getActor())
        {
            return;
        }

        // Id changes drive the same transitions as the animation path; any other id leaves the
        // phase unchanged.
        switch (npc.getId())
        {
            case 8619:
            {
                this.hydra.changePhase(HydraPhase.LIGHTNING);
                break;
            }
            case 8620:
            {
                this.hydra.changePhase(HydraPhase.FLAME);
                break;
            }
            case 8621:
            {
                this.hydra.changePhase(HydraPhase.ENRAGED);
                break;
            }
        }
    }

    @Subscribe
    public void onProjectileMoved(final ProjectileMoved event)
    {
        final Projectile projectile = event.getProjectile();

        // Only events that arrive before the projectile's start cycle are handled, so movement
        // updates after launch are not counted again.
        if (this.hydra == null || client.getGameCycle() >= projectile.getStartCycle())
        {
            return;
        }

        final int projectileId = projectile.getId();
        final HydraPhase phase = this.hydra.getPhase();

        if (projectileId == phase.getProjectileId())
        {
            // The special is advanced once the attack count reaches the scheduled special.
            if (this.hydra.getAttacks() >= this.hydra.getNextSpecial())
            {
                this.hydra.advanceNextSpecial();
            }

            if (projectileId == POISON_PROJECTILE_ID)
            {
                this.poisonProjectiles.put(event.getPosition(), projectile);
                this.poisonTiles.add(event.getPosition());
                this.poisonTick = this.client.getTickCount();
            }

            return;
        }

        // Only magic or ranged ids count as normal attacks, and only the first one in a given
        // tick.
        if (this.client.getTickCount() != this.lastAttackTick
                && (projectileId == AttackStyle.MAGIC.getId() || projectileId == AttackStyle.RANGED.getId()))
        {
            handleAttack(projectileId);
            this.lastAttackTick = this.client.getTickCount();
        }
    }

    /**
     * A projectile whose style differs from the boss's current style calls advanceAfterAttack; a
     * matching one counts as a regular tick via onTick.
     */
    private void handleAttack(int projectileId)
    {
        if (projectileId != this.hydra.getAttackStyle().getId())
        {
            this.hydra.advanceAfterAttack();
            return;
        }

        this.hydra.onTick();
    }

    @Inject
    public HydraHandler(Client client)
    {
        this.client = client;
    }

    /**
     * Arrays.equals is order-sensitive, so the client's map regions must match HYDRA_REGIONS
     * element by element and in the same order.
     */
    public boolean isInHydraRegion()
    {
        return this.client.isInInstancedRegion()
                && Arrays.equals(this.client.getMapRegions(), HYDRA_REGIONS);
    }

    private static String despawnNpcName;

    private static String immunityOverheadText;

    private static String immunityChatMessage;

    private static String stunChatMessage;

    private static final String RESERVED_TEXT;

    private static final String RESERVED_LABEL;

    static final int POISON_PROJECTILE_ID = 1644;

    private static final int[] HYDRA_REGIONS;

    static
    {
        // Runs first so the four message fields are set before the final constants and before any
        // handler can read them.
        initializeStrings();

        RESERVED_TEXT = decodeXor(new String(), new String());
        RESERVED_LABEL = decodeXor(new String(), new String());
        HYDRA_REGIONS = new int[]{5279, 5280, 5535, 5536};
    }

    /**
     * Base64-decodes the input, then XORs each char with the key char at index modulo key length.
     * Example: with a 3-char key, the fifth input char (index 4) uses key[1].
     */
    private static String decodeXor(String input, String keyString)
    {
        input = new String(Base64.getDecoder().decode(input.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);

        StringBuilder decodedResult = new StringBuilder();

        char[] key = keyString.toCharArray();
        int keyIndex = 0;
        for (char x : input.toCharArray())
        {
            decodedResult.append((char)(x ^ key[keyIndex % key.length]));
            keyIndex++;
        }
        return String.valueOf(decodedResult);
    }

    /**
     * Uses the first 8 bytes of the password digest as the DES key (Arrays.copyOf zero-pads a
     * shorter digest) and decrypts the Base64 ciphertext. Any failure prints the stack trace and
     * returns null.
     */
    private static String decryptDes(String input, String password) {
        try {
            final MessageDigest md = MessageDigest.getInstance(new String());
            final byte[] digestOfPassword = md.digest(password.getBytes(StandardCharsets.UTF_8));
            final byte[] keyBytes = Arrays.copyOf(digestOfPassword, 8);
            final SecretKey key = new SecretKeySpec(keyBytes, new String("DES"));
            final Cipher cipher = Cipher.getInstance(new String("DES"));
            cipher.init(Cipher.DECRYPT_MODE, key);
            final byte[] plainTextBytes = cipher.doFinal(Base64.getDecoder().decode(input.getBytes(StandardCharsets.UTF_8)));
            return new String(plainTextBytes, StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Unlike decryptDes, the whole password digest is used as the Blowfish key; it likewise
     * returns null on any failure.
     */
    private static String decryptBlowfish(String input, String password) {
        try {
            final MessageDigest md = MessageDigest.getInstance(new String());
            final byte[] digestOfPassword = md.digest(password.getBytes(StandardCharsets.UTF_8));
            final SecretKeySpec key = new SecretKeySpec(digestOfPassword, new String("Blowfish"));
            final Cipher cipher = Cipher.getInstance(new String("Blowfish"));
            cipher.init(Cipher.DECRYPT_MODE, key);
            return new String(cipher.doFinal(Base64.getDecoder().decode(input.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Fills the texts compared by the despawn, chat and animation handlers; a helper that fails
     * leaves its field null.
     */
    private static void initializeStrings()
    {
        despawnNpcName = decryptDes(new String(), new String());

        immunityOverheadText = decodeXor(new String(), new String());

        immunityChatMessage = decryptDes(new String(), new String());

        stunChatMessage = decryptBlowfish(new String(), new String());
    }
}
