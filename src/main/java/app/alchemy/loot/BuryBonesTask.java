package app.alchemy.loot;

import com.google.inject.Inject;

import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.hydra.SquireAlchemicalHydraConfig;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.runelite.api.Item;
import net.unethicalite.api.items.Inventory;

@TaskDesc(
        name = "Burying bones",
        priority = 20
)
public class BuryBonesTask extends Task {
    private final HydraHandler handler;

    private static String[] strings;
    private static int[] constants;

    private final SquireAlchemicalHydraConfig config;

    @Inject
    public BuryBonesTask(HydraHandler handler, SquireAlchemicalHydraConfig config) {
        this.handler = handler;
        this.config = config;
    }

    @Override
    public boolean run() {
        if (!this.config.bury() || !this.handler.isInHydraRegion()
                || isNotNull(this.handler.getHydra())) {
            return false;
        }

        Item item = Inventory.getFirst(candidate -> candidate.hasAction(strings[constants[1]]));
        if (isNull(item)) {
            return false;
        }

        item.interact(strings[constants[0]]);
        return true;
    }

    /*
     * Decrypts a Base64 string with Blowfish, keyed by the MD5 of the secret
     */
    private static String decryptBlowfish(String toDecrypt, String secret) {
        try {
            final SecretKeySpec key =
                    new SecretKeySpec(
                            MessageDigest.getInstance("MD5").digest(secret.getBytes(StandardCharsets
                                    .UTF_8)),
                            "Blowfish");
            final Cipher cipher = Cipher.getInstance("Blowfish");
            cipher.init(constants[2], key);
            return new String(cipher.doFinal(Base64.getDecoder()
                    .decode(toDecrypt.getBytes(StandardCharsets.UTF_8))),
                    StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    private static String decryptDes(String toDecrypt, String secret) {
        try {
            final SecretKeySpec key =
                    new SecretKeySpec(
                            Arrays.copyOf(MessageDigest.getInstance("MD5").digest(secret.getBytes(
                                            StandardCharsets.UTF_8)),
                                    constants[3]),
                            "DES");
            final Cipher cipher = Cipher.getInstance("DES");
            cipher.init(constants[2], key);
            return new String(cipher.doFinal(Base64.getDecoder()
                    .decode(toDecrypt.getBytes(StandardCharsets.UTF_8))),
                    StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    private static void initConstants() {
        constants = new int[4];
        constants[0] = ((0x3e ^ 0x79) & ~(0x7e ^ 0x39));
        constants[1] = " ".length();
        constants[2] = "  ".length();
        constants[3] = (50 + 136 - 69 + 48 ^ 41 + 163 - 102 + 71);
    }

    private static void initStrings() {
        strings = new String[constants[2]];
        strings[constants[0]] = decryptBlowfish("9OkrHO2Spdg=",
                "lvSjN");
        strings[constants[1]] = decryptDes("GlE4M7WeNpM=",
                "lUvHR");
    }

    private static boolean isNotNull(Object val) {
        return val != null;
    }

    private static boolean isNull(Object o) {
        return o == null;
    }

    static {
        initConstants();
        initStrings();
    }
}
