package app.alchemy.loot;

import gg.normetro.hydra.SquireAlchemicalHydraConfig;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;
import java.util.Objects;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;
import javax.inject.Inject;
import javax.inject.Singleton;

import lombok.Data;

import net.runelite.api.Actor;
import net.runelite.api.Client;
import net.runelite.api.events.HitsplatApplied;
import net.runelite.api.events.ProjectileSpawned;
import net.runelite.client.eventbus.Subscribe;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.events.MenuActionProcessed;

@Data
@Singleton
public class PlayerHandler {
    private final Client client;
    private final SquireAlchemicalHydraConfig config;

    private int lastAttackTick;
    private int lastAttackClickTick;
    private int lastProjectileAttackTick;
    private int attackSpeed;

    @Subscribe
    public void onMenuActionProcessed(MenuActionProcessed event) {
        if (event.getOption() == null || !event.getOption().contains(decryptDes("06q/e/FUt40=", "XXZPD"))) {
            return;
        }
        Actor interacting = Players.getLocal().getInteracting();
        if (interacting == null) {
            return;
        }
        // Objects.equals tolerates a null name or target.
        if (Objects.equals(interacting.getName(), event.getTarget())) {
            lastAttackClickTick = client.getTickCount();
        }
    }

    @Subscribe
    public void onHitsplatApplied(HitsplatApplied event) {
        Actor actor = event.getActor();
        if (actor == null) {
            return;
        }
        // Hitsplats on the current target stand in for attacks only until a projectile is seen, so
        // one attack is not counted twice.
        if (actor == Players.getLocal().getInteracting()) {
            // Without a projectile attack seen yet, a hitsplat on the target counts as an attack
            if (lastProjectileAttackTick == 0) {
                updateAttackSpeed();
            }
            return;
        }
        if (event.getHitsplat().getHitsplatType() == 65) {
        }
    }

    @Subscribe
    public void onProjectileSpawned(ProjectileSpawned event) {
        // A projectile counts as the player's attack only when it targets the actor the local
        // player is interacting with.
        if (event.getProjectile().getInteracting() != null
            && event.getProjectile().getInteracting() == Players.getLocal().getInteracting()) {
            lastProjectileAttackTick = client.getTickCount();
            updateAttackSpeed();
        }
    }

    private void updateAttackSpeed() {
        // Falls back to 4 ticks until a previous attack tick is known
        if (lastAttackTick > 0) {
            // Speed is the gap between consecutive attacks, e.g. attacks on ticks 100 and 104 give
            // 4. A tick of 0 doubles as "no attack yet".
            attackSpeed = client.getTickCount() - lastAttackTick;
        } else {
            attackSpeed = 4;
        }
        lastAttackTick = client.getTickCount();
    }

    /**
     * Never blocks before the first attack. Otherwise waits offset*(attackSpeed-1) ticks: at speed
     * 4 that is 3 ticks, or 6 when flooring.
     */
    public boolean canAttack(boolean flooring) {
        int offset = flooring ? 2 : 1;
        return lastAttackTick == 0
            || client.getTickCount() - lastAttackTick >= offset * (attackSpeed - 1);
    }

    @Inject
    public PlayerHandler(Client client, SquireAlchemicalHydraConfig config) {
        this.client = client;
        this.config = config;
    }

    /**
     * Decrypts a Base64 DES-encrypted string with a key derived from the MD5 digest of the secret.
     *
     * @param message Base64 encoded ciphertext
     * @param secret  secret the key is derived from
     * @return the plain text, or null if decryption fails
     */
    private static String decryptDes(String message, String secret) {
        try {
            MessageDigest messageDigest = MessageDigest.getInstance("MD5");
            byte[] digestOfPassword = messageDigest.digest(secret.getBytes(StandardCharsets.UTF_8));
            // DES takes an 8-byte key, so only the first 8 bytes of the 16-byte MD5 digest are
            // kept.
            SecretKeySpec key = new SecretKeySpec(Arrays.copyOf(digestOfPassword, 8), "DES");

            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(Cipher.DECRYPT_MODE, key);

            return new String(cipher.doFinal(Base64.getDecoder().decode(message.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception exception) {
            exception.printStackTrace();
            return null;
        }
    }
}
