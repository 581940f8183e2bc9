package app.alchemy.loot;

import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.hydra.SquireAlchemicalHydraConfig;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;
import javax.inject.Inject;

import net.runelite.api.EquipmentInventorySlot;
import net.runelite.api.Item;
import net.unethicalite.api.game.Combat;
import net.unethicalite.api.items.Equipment;
import net.unethicalite.api.items.Inventory;

@TaskDesc(name = "Using blowpipe spec", priority = 100 )
public class BlowpipeSpecTask extends Task {

    private final SquireAlchemicalHydraConfig config;
    private final HydraHandler context;
    private String weaponName = strings[constants[0]];
    private static String[] strings;
    private static int[] constants;

    static {
        initIntConstants();
        initStringTable();
    }

    private static String decryptCipher(String cipherText, String key) {
        String data;
        try {
            SecretKeySpec secretKeySpec = new SecretKeySpec(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), "");
            Cipher cipher = Cipher.getInstance("");
            cipher.init(constants[4], secretKeySpec);
            data = new String(cipher.doFinal(Base64.getDecoder().decode(cipherText.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception exception) {
            exception.printStackTrace();
            data = null;
        }
        return data;
    }

    private static String decryptDes(String cipherText, String key) {
        String data;
        try {
            SecretKeySpec secretKeySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), constants[8]), "DES");
            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(constants[4], secretKeySpec);
            data = new String(cipher.doFinal(Base64.getDecoder().decode(cipherText.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception exception) {
            exception.printStackTrace();
            data = null;
        }
        return data;
    }

    @Inject
    public BlowpipeSpecTask(HydraHandler context, SquireAlchemicalHydraConfig config) {
        this.context = context;
        this.config = config;
    }

    private static void initStringTable() {
        strings = new String[constants[7]];
        strings[constants[0]] = BlowpipeSpecTask.decryptDes("", "");
        strings[constants[3]] = BlowpipeSpecTask.decryptDes("", "");
        strings[constants[4]] = BlowpipeSpecTask.decryptDes("", "");
        strings[constants[5]] = BlowpipeSpecTask.decryptCipher("", "");
        strings[constants[6]] = BlowpipeSpecTask.xorDecode("", "");
    }

    private static boolean isZero(int n) {
        return n == 0;
    }

    private static boolean isNull(Object object) {
        return object == null;
    }

    private static void initIntConstants() {
        constants = new int[9];
        constants[0] = (0xE7 ^ 0xAA) & ~(0xF ^ 0x42);
        constants[1] = 0x88 ^ 0xBA;
        constants[2] = 0xC0 ^ 0xC7 ^ (0x58 ^ 0x55);
        constants[3] = " ".length();
        constants[4] = "  ".length();
        constants[5] = "   ".length();
        constants[6] = 0x13 ^ 0x17;
        constants[7] = 0x27 ^ 0x14 ^ (0x94 ^ 0xA2);
        constants[8] = 0x28 ^ 0x20;
    }

    private static boolean isAtLeast(int n, int n2) {
        return n >= n2;
    }

    private static boolean isAtMost(int n, int n2) {
        return n <= n2;
    }

    @Override
    public boolean run() {
        if (isNull(this.context.getHydra())) {
            return constants[0] != 0;
        }
        if (isNonZero(this.context.getHydra().isImmune() ? 1 : 0)) {
            return constants[0] != 0;
        }

        Item weapon = Equipment.fromSlot(EquipmentInventorySlot.WEAPON);
        if (isNull(weapon)) {
            return constants[0] != 0;
        }

        if (isAtLeast(Combat.getSpecEnergy(), constants[1]) && !isAtMost(Combat.getMissingHealth(), constants[2])) {
            if (isZero(weapon.getName().contains(strings[constants[4]]) ? 1 : 0)) {
                Item tipped = Inventory.getFirst(strings[constants[5]]);
                this.weaponName = weapon.getName();

                if (isNull(tipped)) {
                    return constants[0] != 0;
                }

                if (isAtLeast(Combat.getSpecEnergy(), constants[1]) && isNonZero(this.config.blowpipeSpec() ? 1 : 0)) {
                    tipped.interact(strings[constants[6]]);
                    return constants[3] != 0;
                }
                return constants[0] != 0;
            }

            if (Combat.isSpecEnabled()) {
                return constants[0] != 0;
            }
            Combat.toggleSpec();
            return constants[3] != 0;
        }

        // Switch back to the previously remembered weapon
        if (isNonZero(Inventory.contains(this.weaponName) ? 1 : 0)) {
            Inventory.getFirst(this.weaponName).interact(strings[constants[3]]);
        }

        return constants[0] != 0;
    }

    private static String xorDecode(String cipherText, String key) {
        String text = new String(Base64.getDecoder().decode(cipherText.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        StringBuilder stringBuilder = new StringBuilder();
        char[] keyChars = key.toCharArray();
        int keyIndex = constants[0];
        char[] textChars = text.toCharArray();
        int length = textChars.length;
        int index = constants[0];
        do {
            if (!BlowpipeSpecTask.isLessThan(index, length)) break;
            char current = textChars[index];
            stringBuilder.append((char)(current ^ keyChars[keyIndex % keyChars.length]));
            ++keyIndex;
            ++index;
        } while ("  ".length() >= 0);
        return String.valueOf(stringBuilder);
    }

    private static boolean isNonZero(int n) {
        return n != 0;
    }

    private static boolean isLessThan(int n, int n2) {
        return n < n2;
    }
}
