package app.alchemy.loot;

import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.hydra.SquireAlchemicalHydraConfig;

import javax.inject.Inject;

import net.runelite.api.Point;
import net.runelite.api.coords.WorldPoint;
import net.unethicalite.api.coords.RegionPoint;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.movement.Movement;

@TaskDesc(name = "Dodging lightning", priority = 5, blocking = true, register = true)
public class LightningDodgeTask extends Task {
    private static final Point[] dodgePoints;
    private static final Point anchorPoint;

    private final HydraHandler context;
    private static int[] constants;
    private final SquireAlchemicalHydraConfig config;

    private static boolean isNotSame(Object a, Object b) {
        return a != b;
    }

    private static boolean isZero(int n) {
        return n == 0;
    }

    private static void initIntConstants() {
        constants = new int[11];
        constants[0] = (0x84 ^ 0xA5) & ~(0xBE ^ 0x9F);
        constants[1] = " ".length();
        constants[2] = 0x6E ^ 0x48;
        constants[3] = 0x7C ^ 0x4A;
        constants[4] = "   ".length();
        constants[5] = 0x4B ^ 0x6E;
        constants[6] = 0x3D ^ 0x11;
        constants[7] = 0xA0 ^ 0x8F;
        constants[8] = "  ".length();
        constants[9] = 1 + 51 - -70 + 63 ^ 104 + 22 - 11 + 31;
        constants[10] = 0x1D ^ 0x6B ^ (0x70 ^ 0x28);
    }

    private static boolean isNonZero(int n) {
        return n != 0;
    }

    private static boolean isNull(Object object) {
        return object == null;
    }

    @Override
    public boolean run() {

        if (isNonZero(this.context.isInHydraRegion() ? 1 : 0)) {
            if (isZero(config.attack() ? 1 : 0))
                return constants[0] != 0;
            AlchemicalHydra hydra = context.getHydra();
            if (!isNotNull(hydra) || isNotSame(hydra.getPhase(), HydraPhase.LIGHTNING)) return constants[0] != 0;
            if (isNull(hydra.getActor())) return constants[0] != 0;
            if (isNotSame(hydra.getLightningState(), HydraMoveState.MOVING)) return constants[0] != 0;

            WorldPoint playerPoint = Players.getLocal().getWorldLocation();
            WorldPoint anchorTile = new RegionPoint(anchorPoint.getX(), anchorPoint.getY(), playerPoint.getPlane(), playerPoint.getRegionID()).toWorld();

            // Arrived at the anchor tile: mark the dodge as done
            if (anchorTile.equals(playerPoint)) {
                hydra.setLightningState(HydraMoveState.DONE);
                return constants[0] != 0;
            }

            hydra.setImmune(constants[0] != 0);

            Movement.setDestination(anchorTile);
            return constants[1] != 0;
        }

        return constants[0] != 0;
    }

    private static boolean isNotNull(Object object) {
        return object != null;
    }

    @Inject
    public LightningDodgeTask(HydraHandler context, SquireAlchemicalHydraConfig config) {
        this.context = context;
        this.config = config;
    }

    static {
        initIntConstants();
        anchorPoint = new Point(constants[2], constants[3]);
        dodgePoints = new Point[]{new Point(constants[5], constants[3]), new Point(constants[6], constants[7]), new Point(constants[9], constants[10])};
    }
}
