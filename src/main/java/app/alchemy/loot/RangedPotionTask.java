/*
 * Drinks the first item whose name contains ranging while a hydra is tracked in the region and
 * ranged is not boosted above its base level. The boost check is strict, so a level of 99 with a
 * base of 99 still leads to a drink.
 */
package app.alchemy.loot;

import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;

import javax.inject.Inject;

import net.runelite.api.Item;
import net.runelite.api.Skill;
import net.unethicalite.api.game.Skills;
import net.unethicalite.api.items.Inventory;

@TaskDesc(
        name = "Boosting ranged",
        priority = 20
)
public class RangedPotionTask extends Task {
    private final HydraHandler handler;

    @Inject
    public RangedPotionTask(HydraHandler handler) {
        this.handler = handler;
    }

    @Override
    public boolean run() {
        // With no tracked hydra, as in the looting time after a kill, the task waits.
        if (!this.handler.isInHydraRegion() || this.handler.getHydra() == null
                || Skills.getBoostedLevel(Skill.RANGED) > Skills.getLevel(Skill.RANGED)) {
            return false;
        }

        Item potion = Inventory.getFirst(item -> item.getName().toLowerCase().contains("ranging"));
        if (potion == null) {
            return false;
        }

        potion.interact("Drink");
        return true;
    }
}
