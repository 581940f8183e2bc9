/*
 * Eats the first inventory item with an Eat action whenever more health is missing than the
 * configured threshold. At priority 150 it runs before every task here except the state watcher,
 * and because it is not blocking, later tasks still run in the same pass.
 */
package app.alchemy.loot;

import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.hydra.SquireAlchemicalHydraConfig;

import javax.inject.Inject;

import net.runelite.api.Item;
import net.unethicalite.api.game.Combat;
import net.unethicalite.api.items.Inventory;

@TaskDesc(
        name = "Eating food",
        priority = 150
)
public class FoodEatTask extends Task {
    private final SquireAlchemicalHydraConfig config;

    @Inject
    public FoodEatTask(SquireAlchemicalHydraConfig config) {
        this.config = config;
    }

    @Override
    public boolean run() {
        // Eating needs strictly more than eatAt missing. With the default of 50 at 99 hitpoints,
        // 49 left (50 missing) does nothing and 40 left (59 missing) eats.
        if (Combat.getMissingHealth() <= this.config.eatAt()) {
            return false;
        }

        Item food = Inventory.getFirst(item -> item.hasAction("Eat"));
        if (food == null) {
            return false;
        }

        food.interact("Eat");
        return true;
    }
}
