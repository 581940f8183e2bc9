// Stand-in for the RuneLite API: an item in the inventory or the equipment.
package net.runelite.api;

import java.util.Arrays;
import java.util.List;

import lombok.Getter;
import net.unethicalite.client.Static;

@Getter
public class Item {
    private final int id;
    private final String name;
    private final int quantity;
    private final List<String> actions;

    public Item(int id, String name, int quantity, String... actions) {
        this.id = id;
        this.name = name;
        this.quantity = quantity;
        this.actions = Arrays.asList(actions);
    }

    public boolean hasAction(String... names) {
        for (String action : names) {
            if (actions.contains(action)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Only logs actions joined by | with the name; the real client clicks them.
     */
    public void interact(String... actions) {
        Static.getClient().log(String.join("|", actions) + " -> " + name);
    }
}
