/*
 * Lists the hydra's phases in fight order. For each it holds the attacks between style switches,
 * three animation ids, the projectile id of its special and the vent tile it is lured to. Zero
 * stands for a phase with no move animation or no special projectile. The tests show an animation
 * advancing the phase: POISON's first id moves the fight to LIGHTNING, and FLAME's second id moves
 * it to ENRAGED.
 */
package app.alchemy.loot;

import lombok.Getter;
import lombok.RequiredArgsConstructor;
import net.unethicalite.api.coords.RegionPoint;

@Getter
@RequiredArgsConstructor
public enum HydraPhase {
    /**
     * Every vent lies in region 5536, the region the handler test requires among the loaded map
     * regions; (51, 39) is the vent the tests expect first.
     */
    POISON(3, AlchemicalHydra.ID_8238, AlchemicalHydra.ID_8237, 0, HydraHandler.POISON_PROJECTILE_ID, new RegionPoint(51, 39, 0, 5536)),
    LIGHTNING(3, AlchemicalHydra.ID_8245, AlchemicalHydra.ID_8244, AlchemicalHydra.ID_8241, 0, new RegionPoint(51, 48, 0, 5536)),
    FLAME(3, AlchemicalHydra.ID_8252, AlchemicalHydra.ID_8251, AlchemicalHydra.ID_8248, 0, new RegionPoint(42, 48, 0, 5536)),
    /**
     * ENRAGED switches after every attack and has no tile, so no lure target exists once it is
     * reached.
     */
    ENRAGED(1, AlchemicalHydra.ID_8258, AlchemicalHydra.ID_8257, 0, HydraHandler.POISON_PROJECTILE_ID, null);

    private final int attacksPerSwitch;
    private final int attackAnimation;
    private final int flameAttackAnimation;
    private final int moveAnimation;
    private final int projectileId;
    private final RegionPoint tile;
}
