package app.alchemy.loot;

import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;
import javax.inject.Inject;

import net.runelite.api.TileObject;
import net.unethicalite.api.coords.RegionPoint;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.entities.TileObjects;

@TaskDesc(
          name = "Entering hydra room",
          priority = 5,
          blocking = true
)
public class EnterHydraRoomTask extends Task {

    private final HydraHandler state;

    private static String[] strings;

    public static final int MAX_REGION_X;

    private static int[] constants;

    private static boolean isLess(int first, int second) {
        return first < second;
    }

    private static boolean isGreater(int first, int second) {
        return first > second;
    }

    private static void initConstants() {
        constants = new int[5];
        constants[0] = 0;
        constants[1] = 35;
        constants[2] = 1;
        constants[3] = 2;
        constants[4] = 10 - 2;
    }

    // Base64-decodes the text and XORs it with the key.
    private static String decodeXor(String text, String key) {
        text = new String(Base64.getDecoder()
                                .decode((text
                                                 .getBytes(StandardCharsets.UTF_8))),
                          StandardCharsets.UTF_8);
        StringBuilder builder = new StringBuilder();
        char[] keyChars = key.toCharArray();
        int keyIndex = constants[0];
        char[] textChars = text.toCharArray();
        int length = textChars.length;
        int index = constants[0];

        while (true) {
            while (isLess(index, length)) {
                char current = textChars[index];
                builder.append((char) (current ^ keyChars[keyIndex % keyChars.length]));
                ++keyIndex;
                ++index;
            }

            return String.valueOf(builder);
        }
    }

    private static void initStrings() {
        strings = new String[constants[3]];
        strings[constants[0]] = decodeXor("", "");
        strings[constants[2]] = decryptDes("", "");
    }

    private static boolean isZero(int value) {
        return value == 0;
    }

    static {
        initConstants();
        initStrings();
        MAX_REGION_X = constants[1];
    }

    @Inject
    public EnterHydraRoomTask(HydraHandler state) {
        this.state = state;
    }

    private static boolean isNull(Object value) {
        return value == null;
    }

    // Base64-decodes the text and decrypts it with DES, keyed by a digest of the key.
    private static String decryptDes(String text, String key) {
        try {
            SecretKeySpec keySpec = new SecretKeySpec(Arrays
                                                           .copyOf(MessageDigest
                                                                           .getInstance("")
                                                                           .digest(key.getBytes(StandardCharsets.UTF_8)),
                                                                   constants[4]), "DES");

            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(constants[3], keySpec);
            return new String(cipher.doFinal(Base64
                                                   .getDecoder()
                                                   .decode((text
                                                                    .getBytes(StandardCharsets.UTF_8)))),
                              StandardCharsets.UTF_8);
        } catch (Exception exception) {
            exception.printStackTrace();
            return null;
        }
    }

    public boolean run() {
        if (isZero(this.state.isInHydraRegion() ? 1 : 0)) {
            return constants[0] != 0;
        } else if (isGreater(RegionPoint.fromWorld(Players.getLocal().getWorldLocation()).getX(), constants[1])) {
            return constants[0] != 0;
        } else {
            String[] names = new String[constants[2]];
            names[constants[0]] = strings[constants[0]];
            TileObject entrance = TileObjects.getNearest(names);
            if (isNull(entrance)) {
                return constants[0] != 0;
            } else {
                entrance.interact(strings[constants[2]]);
                return constants[2] != 0;
            }
        }
    }
}
