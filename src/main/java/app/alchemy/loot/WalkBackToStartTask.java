package app.alchemy.loot;

import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

import javax.inject.Inject;

import net.runelite.api.coords.WorldPoint;
import net.unethicalite.api.entities.NPCs;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.entities.TileItems;
import net.unethicalite.api.movement.Movement;

@TaskDesc(name = "Walking back to start")
public class WalkBackToStartTask extends Task {
    private static int[] intConstants;
    private static String[] nameTable;
    static {
        initIntConstants();
        initNameTable();
    }
    private static void initIntConstants() {
        intConstants = new int[3];
        intConstants[0] = (0x83 ^ 0x93) & ~(0x2c ^ 0x3c);
        intConstants[1] = " ".length();
        intConstants[2] = 95 + 91 - 147 + 95 ^ 105 + 80 - 157 + 112;
    }
    private static void initNameTable() {
        nameTable = new String[intConstants[1]];
        nameTable[intConstants[0]] = decodeXor("", "");
    }

    @Inject
    public WalkBackToStartTask(HydraHandler context, AlchemyItemFinder itemFinder) {
        this.context = context;
        this.itemFinder = itemFinder;
    }

    @Override
    public boolean run() {
        if (isZero(context.isInHydraRegion() ? 1 : 0)) {
            return intConstants[0] != 0;
        }

        if (isNotNull(context.getHydra())) {
            return intConstants[0] != 0;
        }

        if (isNotNull(NPCs.getNearest(new String[]{nameTable[intConstants[0]]}))) {
            return intConstants[0] != 0;
        }

        final boolean lootIsPending = isGreater(context.getRemainingTicks(), intConstants[2]) && isPositive(TileItems.getAll().size());
        if (lootIsPending) {
            return intConstants[0] != 0;
        }

        final WorldPoint start = HydraPhase.POISON.getTile().toWorld();
        final boolean atStart = start.equals(Players.getLocal().getWorldLocation()) ? 1 != 0 : 1 == 0;
        if (atStart) {
            return intConstants[0] != 0;
        }

        Movement.setDestination(start);
        return intConstants[1] != 0;
    }
    private static boolean isPositive(int size) {
        return size > 0;
    }
    private final HydraHandler context;
    private final AlchemyItemFinder itemFinder;
    private static boolean isGreater(int remainingTicks, int lootThreshold) {
        return remainingTicks > lootThreshold;
    }
    private static boolean isNotNull(Object hydra) {
        return hydra != null;
    }
    private static boolean isZero(int n) {
        return n == 0;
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
