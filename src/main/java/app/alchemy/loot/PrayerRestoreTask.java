/*
 * Inside the hydra region, drinks the first inventory item whose name contains prayer or restore,
 * ignoring case, once boosted prayer is below 20. The check reads the current boosted level on
 * every pass, so drinking stops as soon as a dose lifts it to 20 or more.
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
        name = "Restoring prayer",
        priority = 20
)
public class PrayerRestoreTask extends Task {
    private final HydraHandler handler;

    @Inject
    public PrayerRestoreTask(HydraHandler handler) {
        this.handler = handler;
    }

    @Override
    public boolean run() {
        // Worked case: base 77 with 19 boosted drinks, while exactly 20 returns here without
        // acting.
        if (!this.handler.isInHydraRegion() || Skills.getBoostedLevel(Skill.PRAYER) >= 20) {
            return false;
        }

        // Items are matched by name substring in inventory order, so whichever matching potion
        // comes first is drunk.
        Item potion = Inventory.getFirst(item -> item.getName().toLowerCase().contains("prayer")
                || item.getName().toLowerCase().contains("restore"));
        if (potion == null) {
            return false;
        }

        potion.interact("Drink");
        return true;
    }
}
