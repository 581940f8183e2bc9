package app.alchemy.loot;

import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.hydra.SquireAlchemicalHydraConfig;

import javax.inject.Inject;

import net.runelite.api.NPC;
import net.runelite.api.Point;
import net.runelite.api.coords.WorldPoint;
import net.unethicalite.api.coords.RegionPoint;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.movement.Movement;
import net.unethicalite.client.Static;

@TaskDesc(
        name = "Fire skip",
        priority = 5,
        blocking = true
)
public class FireSkipTask extends Task {

    private final SquireAlchemicalHydraConfig config;
    private final PlayerHandler monitor;
    private final HydraHandler context;
    private static int[] constants;
    private static final Point[] walkPoints;

    static {
        initIntConstants();
        walkPoints = new Point[]{new Point(constants[5], constants[6]), new Point(constants[7], constants[8]), new Point(constants[9], constants[10])};
    }

    public boolean run() {
        if (isNonZero(this.context.isInHydraRegion() ? 1 : 0)) {
            if (isZero(this.config.attack() ? 1 : 0))
                return constants[0] != 0;
            AlchemicalHydra hydra = this.context.getHydra();
            if (isNotNull(hydra) && !isNotSame(hydra.getPhase(), HydraPhase.FLAME)) {
                NPC npc;
                if (isAtMost(Static.getClient().getTickCount() - hydra.getChangeTick(), constants[1])) return constants[0] != 0;
                if (isNotNull(npc = hydra.getActor()) && !isNotNull(npc.getInteracting())) {
                    WorldPoint tile;
                    hydra.setImmune(constants[0] != 0);
                    WorldPoint p = Players.getLocal().getWorldLocation();
                    if (isZero(this.config.melee() ? 1 : 0)) {
                        tile = new RegionPoint(walkPoints[constants[0]].getX(), walkPoints[constants[0]].getY(), p.getPlane(), p.getRegionID()).toWorld();
                        boolean moving = npc.isMoving();
                        if (isNonZero(moving ? 1 : 0)) {
                            if (isNonZero(p.equals(tile) ? 1 : 0)) return constants[0] != 0;
                            Movement.walkTo(tile);
                            return constants[2] != 0;
                        }
                    }
                    if (isZero(hydra.isReady() ? 1 : 0) && !isNonZero(npc.isMoving() ? 1 : 0)) {
                        if (isAtMost(hydra.getTicksSinceStun(), constants[3])) {
                            tile = new RegionPoint(walkPoints[constants[2]].getX(), walkPoints[constants[2]].getY(), p.getPlane(), p.getRegionID()).toWorld();
                        } else {
                            tile = new RegionPoint(walkPoints[constants[3]].getX(), walkPoints[constants[3]].getY(), p.getPlane(), p.getRegionID()).toWorld();
                        }
                        if (isNonZero(p.equals(tile) ? 1 : 0)) return constants[0] != 0;
                        Movement.walkTo(tile);
                        return constants[2] != 0;
                    }
                    return constants[0] != 0;
                }
                return constants[0] != 0;
            }
            return constants[0] != 0;
        }
        return constants[0] != 0;
    }

    private static boolean isZero(int n) {
        return n == 0;
    }

    private static void initIntConstants() {
        constants = new int[11];
        constants[0] = (0xD8 ^ 0x9E ^ (0x23 ^ 0x50)) & (35 + 29 - 0 + 181 ^ 183 + 50 - 215 + 174 ^ -" ".length());
        constants[1] = 0xB6 ^ 0xBC;
        constants[2] = " ".length();
        constants[3] = "  ".length();
        constants[4] = "   ".length();
        constants[5] = 51 + 114 - 39 + 9 ^ 154 + 107 - 248 + 162;
        constants[6] = 0xA2 ^ 0x90;
        constants[7] = 0x86 ^ 0xAA;
        constants[8] = 0x8A ^ 0xA5;
        constants[9] = 0x4C ^ 0x46 ^ (0x4D ^ 0x6C);
        constants[10] = 0x30 ^ 0x1E;
    }

    private static boolean isNonZero(int n) {
        return n != 0;
    }

    @Inject
    public FireSkipTask(HydraHandler context, PlayerHandler monitor, SquireAlchemicalHydraConfig config) {
        this.context = context;
        this.monitor = monitor;
        this.config = config;
    }

    private static boolean isAtMost(int n, int n2) {
        return n <= n2;
    }

    private static boolean isNotNull(Object object) {
        return object != null;
    }

    private static boolean isNotSame(Object object, Object object2) {
        return object != object2;
    }
}
