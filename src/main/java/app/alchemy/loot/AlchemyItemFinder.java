/*
 * Ranks alchemy loot by total value, meaning per-item value from itemValues times stack quantity,
 * to pick the cheapest known inventory item and the best ground item. The static block fills
 * intConstants first, then stringConstants, whose slots are computed from intConstants. Slots 1 to
 * 5 become alchemyItemNames, and slot 0 names an inventory item that is never picked as lowest.
 * Ground-item searches break value ties in favour of items nearer the local player.
 */
package app.alchemy.loot;

import com.google.inject.Inject;
import com.google.inject.Singleton;

import gg.normetro.hydra.SquireAlchemicalHydraConfig;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Optional;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.runelite.api.Item;
import net.runelite.api.TileItem;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.entities.TileItems;
import net.unethicalite.api.items.Inventory;

@Singleton
public class AlchemyItemFinder {

    // Indices into intConstants
    private static final int ZERO = 0b0000, ONE = 0b0001, NEGATIVE_ONE = 0b0010, TWO = 0b0011, THREE = 0b0100, FOUR = 0b0101, FIVE = 0b0110, SIX = 0b0111, EIGHT = 0b1000;

    private final SquireAlchemicalHydraConfig config;
    public static final List<String> alchemyItemNames;
    private static String[] stringConstants;
    private static final HashMap<String, Integer> itemValues;
    private static int[] intConstants;

    static {
        // This must run before initStringConstants, because the string slots, the array size and
        // the cipher mode are all read from intConstants.
        initIntConstants();
        initStringConstants();
        alchemyItemNames = List.of(stringConstants[intConstants[ONE]], stringConstants[intConstants[TWO]], stringConstants[intConstants[THREE]], stringConstants[intConstants[FOUR]], stringConstants[intConstants[FIVE]]);
        itemValues = new StringCodeMap();
    }

    private static boolean isZero(int instance) {
        return instance == 0;
    }

    @Inject
    public AlchemyItemFinder(SquireAlchemicalHydraConfig config, HydraHandler hydraHandler) {
        this.config = config;
    }

    // Base64-decodes the input, then XORs it with the repeating key
    private static String xorDecode(final String input, final String key) {
        String decodedInput = new String(Base64.getDecoder().decode(input.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        StringBuilder result = new StringBuilder();
        char[] keyChars = key.toCharArray();
        // The key index starts at slot 0, which holds 0, and then wraps modulo the key length, so
        // the key repeats across the whole decoded text.
        int keyIndex = intConstants[0];

        for (char c : decodedInput.toCharArray()) {
            char keyChar = keyChars[keyIndex % keyChars.length];
            result.append((char) (c ^ keyChar));
            keyIndex++;
        }

        return String.valueOf(result);
    }

    private static void initIntConstants() {
        intConstants = new int[9];
        // ~-1 is 0 and ~0 is -1, so the AND gives 0.
        intConstants[ZERO] = ~-1 & ~0;
        intConstants[ONE] = 1;
        intConstants[NEGATIVE_ONE] = ~0;
        intConstants[TWO] = 2;
        intConstants[THREE] = 3;
        intConstants[FOUR] = 4;
        intConstants[FIVE] = 5;
        intConstants[SIX] = 6;
        intConstants[EIGHT] = 8;
    }

    private static boolean isLessThan(int x, int y) {
        return x < y;
    }

    private static String decryptDes(String encryptedText, String key) {
        try {
            final MessageDigest digest = MessageDigest.getInstance("");
            // DES takes an 8-byte key, so the digest is cut to its first intConstants[EIGHT]
            // bytes.
            SecretKeySpec keySpec = new SecretKeySpec(Arrays.copyOf(digest.digest(key.getBytes(StandardCharsets.UTF_8)), intConstants[EIGHT]), "DES");
            Cipher cipher = Cipher.getInstance("DES");
            // Slot TWO holds 2, which is Cipher.DECRYPT_MODE.
            cipher.init(intConstants[TWO], keySpec);
            byte[] decodedBytes = Base64.getDecoder().decode(encryptedText.getBytes(StandardCharsets.UTF_8));
            byte[] decryptedBytes = cipher.doFinal(decodedBytes);
            return new String(decryptedBytes, StandardCharsets.UTF_8);
        } catch (Exception e) {
            // On any failure, the stack trace is printed and the method falls through to return
            // null.
            e.printStackTrace();
        }
        return null;
    }

    private static boolean isNonZero(int i) {
        return i != 0;
    }

    public Optional<Item> findLowestValueInventoryItem() {
        return Inventory.getAll(item -> {
            boolean x = false;
            if (isNotNull(item.getName())) {
                // Only items whose name is a key in itemValues pass, which keeps the later
                // itemValues.get from unboxing null.
                x |= isNonZero(itemValues.containsKey(item.getName()) ? 1 : 0);
            }
            return x;
        }).stream().filter(item -> {
            boolean x = false;
            // The XOR with true negates the test, so an item named stringConstants[0] is dropped.
            x |= (isNonZero(item.getName().equals(stringConstants[intConstants[ZERO]]) ? 1 : 0) ^ true);
            return x;
        }).min(Comparator.comparingInt(item -> itemValues.get(item.getName()) * item.getQuantity()));
    }

    private static void initStringConstants() {
        // Slot SIX holds 6, so the array has indices 0 to 5.
        stringConstants = new String[intConstants[SIX]];
        stringConstants[intConstants[ZERO]] = decryptDesRaw("", "");
        stringConstants[intConstants[ONE]] = decryptDesRaw("", "");
        stringConstants[intConstants[TWO]] = decryptDesRaw("", "");
        stringConstants[intConstants[THREE]] = decryptDesRaw("", "");
        stringConstants[intConstants[FOUR]] = xorDecode("", "");
        stringConstants[intConstants[FIVE]] = decryptDes("", "");
    }

    private static String decryptDesRaw(String encryptedText, String key) {
        try {
            final MessageDigest digest = MessageDigest.getInstance("");
            // Unlike decryptDes, the full digest is used as key material without truncation.
            SecretKeySpec keySpec = new SecretKeySpec(digest.digest(key.getBytes(StandardCharsets.UTF_8)), "");
            Cipher cipher = Cipher.getInstance("");
            cipher.init(intConstants[TWO], keySpec);
            byte[] decodedBytes = Base64.getDecoder().decode(encryptedText.getBytes(StandardCharsets.UTF_8));
            byte[] decryptedBytes = cipher.doFinal(decodedBytes);
            return new String(decryptedBytes, StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    private static boolean isNotNull(Object o) {
        return o != null;
    }

    public boolean isWorthMoreThan(Item worst, TileItem best) {
        boolean x = false;
        // Returns true when best's total is greater than worst's. Both names must be keys in
        // itemValues, because the get results are unboxed.
        x |= isLessThan(itemValues.get(worst.getName()) * worst.getQuantity(), itemValues.get(best.getName())
        * best.getQuantity());
        return x;
    }

    public int getItemValue(TileItem item) {
        // Names not in itemValues are valued at 0.
        return itemValues.getOrDefault(item.getName(), intConstants[ZERO]);
    }

    public Optional<TileItem> findBestNearbyTileItem() {
        return TileItems.getAll(tileItem -> {
            boolean x = false;
            if (isNotNull(tileItem.getName())) {
                x |= isNonZero(itemValues.containsKey(tileItem.getName()) ? 1 : 0);
            }
            return x;
        }).stream().max(Comparator.comparingInt((TileItem i) -> i.getQuantity() * itemValues.getOrDefault(i.getName(), intConstants[NEGATIVE_ONE]))
                .thenComparingDouble(e -> -e.getWorldLocation().distanceToHypotenuse(Players.getLocal().getWorldLocation())));
    }

    public Optional<TileItem> findBestStackableTileItem() {
        return TileItems.getAll(tileItem -> {
            boolean x = false;
            if (isNotNull(tileItem.getName())) {
                x |= isNonZero(itemValues.containsKey(tileItem.getName()) ? 1 : 0);
            }
            return x;
        }).stream().filter(tileItem -> {
            boolean x = false;
            x |= (isNonZero(tileItem.isStackable() ? 1 : 0));
            // Only stackable items whose id is already in the inventory are kept.
            x = x && isNonZero(Inventory.contains(tileItem.getId()) ? 1 : 0);
            return x;
        }).max(Comparator.comparingInt((TileItem i) -> i.getQuantity() * itemValues.getOrDefault(i.getName(), intConstants[NEGATIVE_ONE]))
                .thenComparingDouble(e -> -e.getWorldLocation().distanceToHypotenuse(Players.getLocal().getWorldLocation())));
    }

}
