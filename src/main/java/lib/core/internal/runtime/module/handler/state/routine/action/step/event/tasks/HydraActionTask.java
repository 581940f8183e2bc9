/*
 * Loots the floor once no hydra is tracked in the region. It takes the best stackable item first,
 * then the best nearby item while the inventory has room. With a full inventory it drops the least
 * valuable inventory item when the finder judges it worth less than the loot, so a later pass can
 * take the loot. Being blocking, a tick on which it acts ends the pass.
 */
package lib.core.internal.runtime.module.handler.state.routine.action.step.event.tasks;

import app.alchemy.loot.AlchemyItemFinder;
import app.alchemy.loot.HydraHandler;

import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;

import java.util.Optional;

import javax.inject.Inject;

import net.runelite.api.Item;
import net.runelite.api.TileItem;
import net.unethicalite.api.items.Inventory;

@TaskDesc(
        name = "Looting",
        priority = 3,
        blocking = true
)
public class HydraActionTask extends Task {
    private final HydraHandler handler;
    private final AlchemyItemFinder finder;

    @Inject
    public HydraActionTask(HydraHandler handler, AlchemyItemFinder finder) {
        this.handler = handler;
        this.finder = finder;
    }

    @Override
    public boolean run() {
        if (!this.handler.isInHydraRegion() || this.handler.getHydra() != null) {
            return false;
        }

        Optional<TileItem> stackable = this.finder.findBestStackableTileItem();
        if (stackable.isPresent()) {
            // This branch does not check whether the inventory has room.
            stackable.get().interact("Take");
            return true;
        }

        Optional<TileItem> best = this.finder.findBestNearbyTileItem();
        if (best.isEmpty()) {
            return false;
        }

        if (!Inventory.isFull()) {
            best.get().interact("Take");
            return true;
        }

        /*
         * Make room by dropping the cheapest item, when the loot is worth more
         */
        Optional<Item> worst = this.finder.findLowestValueInventoryItem();
        // Nothing is dropped when the finder offers no inventory item or the value check fails,
        // and the task then reports no action.
        if (worst.isPresent() && this.finder.isWorthMoreThan(worst.get(), best.get())) {
            // Only the drop happens this tick; the take follows on a later pass, once the
            // inventory is no longer full.
            worst.get().interact("Drop");
            return true;
        }

        return false;
    }
}
