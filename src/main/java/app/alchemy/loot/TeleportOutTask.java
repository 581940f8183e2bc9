package app.alchemy.loot;

import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.client.util.Log;
import gg.normetro.hydra.SquireAlchemicalHydraConfig;
import gg.normetro.hydra.SquireAlchemicalHydraPlugin;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;
import javax.inject.Inject;

import net.runelite.api.Item;
import net.runelite.api.NPC;
import net.runelite.api.TileItem;
import net.unethicalite.api.entities.TileItems;
import net.unethicalite.api.game.Combat;
import net.unethicalite.api.items.Inventory;
import net.unethicalite.api.magic.Magic;
import net.unethicalite.api.magic.SpellBook;

@TaskDesc(name = "Teleport out", blocking = true, priority = 250)
public class TeleportOutTask extends Task {
    private static int[] intConstants;
    private final SquireAlchemicalHydraPlugin plugin;
    private final HydraHandler context;
    private final SquireAlchemicalHydraConfig config;
    private static String[] strings;
    static {
        initIntConstants();
        initStrings();
    }
    private static void initIntConstants() {
        intConstants = new int[14];
        intConstants[0] = " ".length() & (" ".length() ^ -" ".length());
        intConstants[1] = " ".length();
        intConstants[2] = "  ".length();
        intConstants[3] = "   ".length();
        intConstants[4] = 2 + 76 - -34 + 34 ^ 75 + 119 - 48 + 4;
        intConstants[5] = 0x3B ^ 0x10 ^ (0x15 ^ 0x3B);
        intConstants[6] = 0x47 ^ 0x23 ^ (0xEE ^ 0x8C);
        intConstants[7] = 8 + 128 - 38 + 69 ^ 13 + 142 - 94 + 99;
        intConstants[8] = 0x8B ^ 0x94 ^ (7 ^ 0x10);
        intConstants[9] = 0x88 ^ 0xB2 ^ (0xBD ^ 0x8E);
        intConstants[10] = 23 + 173 - 162 + 153 ^ 43 + 135 - 166 + 165;
        intConstants[11] = 0x84 ^ 0x8F;
        intConstants[12] = 33 + 55 - -41 + 1 ^ 47 + 121 - 44 + 18;
        intConstants[13] = 0x4B ^ 0x46;
    }
    private static void initStrings() {
        strings = new String[intConstants[13]];
        strings[intConstants[0]] = decryptDes("", "");
        strings[intConstants[1]] = decryptString("", "");
        strings[intConstants[2]] = decryptDes("", "");
        strings[intConstants[3]] = decryptDes("", "");
        strings[intConstants[4]] = decryptString("", "");
        strings[intConstants[5]] = decryptDes("", "");
        strings[intConstants[6]] = decryptDes("", "");
        strings[intConstants[7]] = decodeXor("", "");
        strings[intConstants[8]] = decodeXor("", "");
        strings[intConstants[9]] = decryptDes("", "");
        strings[intConstants[10]] = decryptString("", "");
        strings[intConstants[11]] = decryptString("", "");
        strings[intConstants[12]] = decryptDes("", "");
    }

    @Inject
    public TeleportOutTask(HydraHandler context, SquireAlchemicalHydraPlugin plugin, SquireAlchemicalHydraConfig config) {
        this.context = context;
        this.plugin = plugin;
        this.config = config;
    }

    @Override
    public boolean run() {
        if (isZero(context.isInHydraRegion() ? 1 : 0)) {
            return intConstants[0] != 0;
        }

        if (isNull(context.getHydra())) {
            return intConstants[0] != 0;
        }

        final NPC hydra = context.getHydra().getActor();
        if (isNull(hydra) || isNonZero(hydra.isDead() ? 1 : 0)) {
            return intConstants[0] != 0;
        }

        final int eat = isZero(Inventory.contains(i -> i.hasAction(new String[]{strings[intConstants[12]]}) ? 1 != 0 : 1 == 0) ? 1 : 0) && isGreater(Combat.getMissingHealth(), config.eatAt()) ? intConstants[1] : intConstants[0];
        final int cure = isZero(Inventory.contains(i -> (isNonZero(i.hasAction(new String[]{strings[intConstants[10]]}) ? 1 : 0) && isNonZero(i.getName().toLowerCase().contains(strings[intConstants[11]]) ? 1 : 0)) ? intConstants[1] != 0 : intConstants[0] != 0) ? 1 : 0) && isNonZero(Combat.isPoisoned() ? 1 : 0) ? intConstants[1] : intConstants[0];
        final boolean outOfSupplies = isNonZero(eat) || isNonZero(cure);
        if (isZero(outOfSupplies ? 1 : 0) && isZero(plugin.isActive() ? 1 : 0)) {
            return intConstants[0] != 0;
        }

        final List<TileItem> tileItems = TileItems.getAll();
        final boolean lootIsPending = isZero(tileItems.isEmpty() ? 1 : 0) && isZero(Inventory.isFull() ? 1 : 0);
        if (lootIsPending) {
            final TileItem item = tileItems.iterator().next();
            item.interact(strings[intConstants[0]]);
            return intConstants[1] != 0;
        }

        final Item teleportHouse = Inventory.getFirst(i -> i.hasAction(new String[]{strings[intConstants[7]], strings[intConstants[8]], strings[intConstants[9]]}));
        if (isNull(teleportHouse)) {
            Log.info(strings[intConstants[1]]);
            Magic.cast(SpellBook.Standard.TELEPORT_TO_HOUSE);
            return intConstants[1] != 0;
        }

        if (isNonZero(teleportHouse.hasAction(new String[]{strings[intConstants[2]]}) ? 1 : 0)) {
            teleportHouse.interact(strings[intConstants[3]]);
            return intConstants[1] != 0;
        }

        teleportHouse.interact(new String[] { strings[intConstants[4]], strings[intConstants[5]], strings[intConstants[6]] });
        return intConstants[1] != 0;
    }
    private static boolean isNonZero(int n) {
        return n != 0;
    }

    private static boolean isNull(Object context) {
        return context == null;
    }
    private static boolean isZero(int n) {
        return n == 0;
    }
    private static boolean isGreater(int other, int n) {
        return other > n;
    }
    private static String decryptString(String encrypted, String key) {
        try {
            SecretKeySpec secretKey = new SecretKeySpec(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), "");
            Cipher cipher = Cipher.getInstance("");
            cipher.init(intConstants[2], secretKey);
            byte[] decryptedBytes = cipher.doFinal(Base64.getDecoder().decode(encrypted.getBytes(StandardCharsets.UTF_8)));
            return new String(decryptedBytes, StandardCharsets.UTF_8);
        } catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }
    private static String decryptDes(String encrypted, String key) {
        try {
            SecretKeySpec secretKey = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), intConstants[8]), "DES");
            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(intConstants[2], secretKey);
            byte[] decryptedBytes = cipher.doFinal(Base64.getDecoder().decode(encrypted.getBytes(StandardCharsets.UTF_8)));
            return new String(decryptedBytes, StandardCharsets.UTF_8);
        } catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }
    private static String decodeXor(String encoded, String key) {
        String decoded = new String(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        StringBuilder sb = new StringBuilder();
        char[] k = key.toCharArray();
        int j = intConstants[0];
        char[] chars = decoded.toCharArray();
        int length = chars.length;

        for(int index = intConstants[0]; isLess(index, length); ++index) {
            char c = chars[index];
            c ^= k[j % k.length];
            sb.append(c);
            ++j;
        }

        return String.valueOf(sb);
    }
    private static boolean isLess(int a, int b) {
        return a < b;
    }
}
