// Stand-in for the Unethicalite API: the local player's worn items.
package net.unethicalite.api.items;

import net.runelite.api.EquipmentInventorySlot;
import net.runelite.api.Item;
import net.unethicalite.client.Static;

public final class Equipment {
    private Equipment() {
    }

    public static Item fromSlot(EquipmentInventorySlot slot) {
        return Static.getClient().getEquipment().get(slot);
    }
}
